// Stand-in for the zipoapps PremiumHelper library (closed SDK, no registry serves it). The app's
// live code uses it for two things: to log a screen event and to store the "intro_complete" flag.
// Analytics has no service here, so an event is only written to the log; flags are kept for the
// life of the process (nothing in the app reads them back). It sells nothing: nothing here makes
// the user premium.
package com.zipoapps.premiumhelper;

import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class PremiumHelper {
    private static final PremiumHelper INSTANCE = new PremiumHelper();

    public final Analytics analytics = new Analytics();
    public final Preferences preferences = new Preferences();

    private PremiumHelper() {
    }

    public static PremiumHelper getInstance() {
        return INSTANCE;
    }

    public static final class Analytics {
        public void sendEvent(String name, Bundle... params) {
            Log.i("PremiumHelper", "event " + name);
        }
    }

    public static final class Preferences {
        private final Map<String, Object> values = new HashMap<>();

        public synchronized void put(Object value, String key) {
            values.put(key, value);
        }
    }
}
