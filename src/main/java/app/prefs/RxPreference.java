/*
 * One typed preference key over SharedPreferences, with a stream of its values. get reads through
 * the codec, or returns the default when the key is absent. put writes through the codec and
 * applies the edit. The stream emits a marker item and then this key's changes, and maps each item
 * to get(). A subscriber thus sees the current value first and a fresh value after each change.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx.ObservableSource;
import app.rx.RxDefaults;
import app.rx.internal.operators.ObservableConcatMap;
import app.rx.internal.operators.ObservableFilter;
import app.rx.internal.operators.ObservableFromArray;
import app.rx.internal.operators.ObservableJust;
import app.rx.internal.operators.ObservableMap;
import app.rx.internal.operators.ObservableRefCount;
import app.rx.internal.util.ErrorMode;

public final class RxPreference<T> {
  public final SharedPreferences preferences;
  public final String            key;
  public final T                 defaultValue;
  /**
   * The codec must match T, because get casts whatever read returns.
   */
  public final Serializer<T>     codec;
  public final ObservableMap     stream;

  public RxPreference(SharedPreferences preferences, String key, Object defaultValue, Serializer codec,
      ObservableRefCount observable) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = (T) defaultValue;
    this.codec = codec;
    final PreferenceKeyFilter keyFilter = new PreferenceKeyFilter(key);
    final ObservableFilter source = new ObservableFilter<>(observable, keyFilter);
    // "<init>" comes first so that every subscriber gets the current value before any change.
    final ObservableSource[] sources = {new ObservableJust<>("<init>"), source};
    stream = new ObservableConcatMap<>(new ObservableFromArray<>(sources), RxDefaults.BUFFER_SIZE,
        ErrorMode.BOUNDARY).map(new PreferenceValueMapper<T>(this));
  }

  public synchronized T get() {
    // An absent key gives defaultValue, never the codec's fallback. Example: an unset boolean key
    // with default true reads as true, not false.
    if (!preferences.contains(key)) {
      return defaultValue;
    }
    return (T) codec.read(preferences, key);
  }

  public void put(T value) {
    if (value == null) {
      throw new NullPointerException("value == null");
    }
    final SharedPreferences.Editor editor = preferences.edit();
    codec.write(key, value, editor);
    // apply writes to disk asynchronously but changes the in-memory values at once. That fires the
    // change listener, and the stream then emits the new value.
    editor.apply();
  }

  @SuppressWarnings("NullableProblems") public interface Serializer<T> {
    void write(String key, T value, SharedPreferences.Editor editor);

    Object read(SharedPreferences preferences, String key);
  }
}
