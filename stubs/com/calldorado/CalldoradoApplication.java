// Stand-in for the Calldorado SDK's CalldoradoApplication (closed SDK, no registry serves it; the
// field and method names are the ones the app's code uses). It holds the app's custom view (j)
// and, as the SDK's after-call screen does, shows that view when a call ends (the phone state
// turns IDLE), through AfterCallActivity. It shows no ads and fetches nothing.
package com.calldorado;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.calldorado.ui.views.custom.CalldoradoCustomView;

public final class CalldoradoApplication {
    private static CalldoradoApplication instance;

    /** The SDK's settings: the context its preferences live in, and the lock they are read under. */
    public final Config a;
    /** The app's view for the after-call screen; null shows none. */
    public volatile CalldoradoCustomView j;

    private CalldoradoApplication(Context context) {
        a = new Config(context);
        ContextCompat.registerReceiver(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                if (TelephonyManager.EXTRA_STATE_IDLE.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE)) && j != null) {
                    receiverContext.startActivity(new Intent(receiverContext, AfterCallActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }, new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED);
    }

    /** The one instance, made on first use. */
    public static synchronized CalldoradoApplication d(Context context) {
        if (instance == null) {
            instance = new CalldoradoApplication(context.getApplicationContext());
        }
        return instance;
    }

    public static final class Config {
        public final Context a;
        public final Object b = new Object();

        Config(Context context) {
            this.a = context;
        }
    }
}
