/*
 * Turns the change notifications of one SharedPreferences into a stream of changed keys. Each
 * emitter gets a PreferenceChangeListener, and a PreferenceListenerCancel removes that listener
 * again.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx.ObservableEmitter;
import app.rx.ObservableOnSubscribe;
import app.rx.internal.operators.ObservableCreate;

public final class PreferenceSource implements ObservableOnSubscribe<String> {
  public final SharedPreferences preferences;

  public PreferenceSource(SharedPreferences preferences) {
    this.preferences = preferences;
  }

  /**
   * Each subscription registers its own change listener, unregistered when it is cancelled.
   */
  @Override public final void subscribe(ObservableEmitter<String> emitter) throws Exception {
    final PreferenceChangeListener listener =
        new PreferenceChangeListener((ObservableCreate.CreateEmitter<String>) emitter);
    // The cancel action is set before the listener is registered, so no listener is registered
    // without a way to remove it.
    emitter.setCancellable(new PreferenceListenerCancel(this, listener));
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }
}
