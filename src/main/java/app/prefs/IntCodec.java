/*
 * Integer codec for RxPreference, shared through INSTANCE. read falls back to 0 for an absent key,
 * but RxPreference.get checks that the key exists first.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class IntCodec implements RxPreference.Serializer<Integer> {
  public static final IntCodec INSTANCE = new IntCodec();

  @Override public final void write(String key, Integer value, SharedPreferences.Editor editor) {
    editor.putInt(key, value);
  }

  @Override public final Object read(SharedPreferences preferences, String key) {
    return preferences.getInt(key, 0);
  }
}
