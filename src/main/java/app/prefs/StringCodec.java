/*
 * String codec for RxPreference, shared through INSTANCE. read falls back to null for an absent
 * key, but RxPreference.get checks that the key exists first.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class StringCodec implements RxPreference.Serializer<String> {
  public static final StringCodec INSTANCE = new StringCodec();

  @Override public final void write(String key, String value, SharedPreferences.Editor editor) {
    editor.putString(key, value);
  }

  @Override public final Object read(SharedPreferences preferences, String key) {
    return preferences.getString(key, null);
  }
}
