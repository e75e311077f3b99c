/*
 * Cancel action for one subscription. It unregisters that subscription's change listener from the
 * source's preferences, so notifications stop once the subscription ends.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx.functions.Cancellable;

public final class PreferenceListenerCancel implements Cancellable {
    public final PreferenceSource                          source;
    public final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public PreferenceListenerCancel(PreferenceSource source, PreferenceChangeListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void cancel() throws Exception {
        source.preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
