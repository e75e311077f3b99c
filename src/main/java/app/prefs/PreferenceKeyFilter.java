/*
 * Lets a changed key pass only when it equals the key this filter was built with.
 */
package app.prefs;

import app.rx.functions.Predicate;

public final class PreferenceKeyFilter implements Predicate<String> {
  public final String key;

  public PreferenceKeyFilter(String key) {
    this.key = key;
  }

  @Override public final boolean test(String value) throws Exception {
    return key.equals(value);
  }
}
