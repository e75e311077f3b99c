package app.prefs;

import android.content.SharedPreferences;

import app.rx.ObservableOnSubscribe;

/**
 * Subscription source over these preferences; PreferenceListenerCancel uses them to unregister.
 */
public final class PreferenceSource implements ObservableOnSubscribe<String> {
  public final SharedPreferences preferences;

  public PreferenceSource(SharedPreferences preferences) {
    this.preferences = preferences;
  }

}
