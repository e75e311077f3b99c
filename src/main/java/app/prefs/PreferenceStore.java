/*
 * Creates typed preferences over one SharedPreferences and gives all of them a single stream of
 * changed keys. The constructor builds that stream once: PreferenceSource is wrapped in a create
 * operator, then published and reference counted. Subscribers therefore share one upstream
 * subscription instead of each registering its own listener. Each RxPreference filters this shared
 * stream down to its own key.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx.internal.operators.ObservableCreate;
import app.rx.internal.operators.ObservablePublish;
import app.rx.internal.operators.ObservablePublishAlt;
import app.rx.internal.operators.ObservableRefCount;

import java.util.concurrent.atomic.AtomicReference;

public final class PreferenceStore {
  public final SharedPreferences preferences;
  /**
   * Shared by every RxPreference made by this store.
   */
  public final ObservableRefCount observable;

  public PreferenceStore(SharedPreferences preferences) {
    this.preferences = preferences;
    final PreferenceSource source = new PreferenceSource(preferences);
    final ObservableCreate<String> stream =
        new ObservableCreate<>(source);
    final AtomicReference reference = new AtomicReference<>();
    final ObservablePublish.PublishSource<String> publishSource =
        new ObservablePublish.PublishSource<>(reference);
    final ObservablePublish<String> publisher = new ObservablePublish<>(publishSource, stream, reference);
    // One shared stream of changed keys for all preferences of this store.
    observable  = new ObservableRefCount<>(new ObservablePublishAlt<>(publisher.source));
  }

  /**
   * A null default is rejected here, before get could ever return it.
   */
  public RxPreference booleanPreference(String key, Boolean defaultValue) {
    if (defaultValue == null) {
      throw new NullPointerException("defaultValue == null");
    }
    return new RxPreference<Boolean>(preferences, key, defaultValue, BooleanCodec.INSTANCE,
        observable);
  }

  /**
   * Both the key and the default are checked before the preference is built.
   */
  public RxPreference integerPreference(String key, Integer defaultValue) {
    if (key == null) {
      throw new NullPointerException("key == null");
    }
    if (defaultValue == null) {
      throw new NullPointerException("defaultValue == null");
    }
    return new RxPreference<Integer>(preferences, key, defaultValue, IntCodec.INSTANCE,
        observable);
  }
}
