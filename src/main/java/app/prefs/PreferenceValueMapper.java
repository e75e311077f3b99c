/*
 * Maps each key notification to the preference's current value and ignores the key itself. Each
 * notification therefore yields the value stored at the moment it is read.
 */
package app.prefs;

import app.rx.functions.Function;

public final class PreferenceValueMapper<T> implements Function<String, T> {
  public final RxPreference<T> store;

  public PreferenceValueMapper(RxPreference<T> store) {
    this.store = store;
  }

  @Override public final T apply(String key) throws Exception {
    return store.get();
  }
}
