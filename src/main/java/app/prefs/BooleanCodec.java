/*
 * Boolean codec for RxPreference, shared through INSTANCE. read falls back to false for an absent
 * key, but RxPreference.get checks that the key exists first.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class BooleanCodec implements RxPreference.Serializer<Boolean> {
  public static final BooleanCodec INSTANCE = new BooleanCodec();

  @Override public final void write(String key, Boolean value, SharedPreferences.Editor editor) {
    editor.putBoolean(key, value);
  }

  @Override public final Object read(SharedPreferences preferences, String key) {
    return preferences.getBoolean(key, false);
  }
}
