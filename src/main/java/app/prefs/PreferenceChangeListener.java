/*
 * Feeds the keys of changed shared preferences into one subscription's emitter. A null key ends
 * that subscription with a NullPointerException error instead of being emitted. Keys that arrive
 * after the subscription is disposed are dropped.
 */
package app.prefs;

import android.content.SharedPreferences;

import app.rx.ObservableEmitter;
import app.rx.disposables.Disposable;
import app.rx.internal.disposables.DisposableHelper;
import app.rx.internal.operators.ObservableCreate;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final ObservableEmitter<String> emitter;

  public PreferenceChangeListener(ObservableCreate.CreateEmitter<String> emitter) {
    this.emitter = emitter;
  }

  @Override public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // The emitter must be a CreateEmitter, because its observer and disposed state are read
    // directly.
    ObservableCreate.CreateEmitter<String> createEmitter = (ObservableCreate.CreateEmitter<String>) emitter;
    if (key == null) {
      createEmitter.onError(new NullPointerException("onNext called with null. Null values are generally not allowed in 2.x operators and sources."));
    } else if (!DisposableHelper.isDisposed((Disposable) createEmitter.get())) {
      createEmitter.observer.onNext(key);
    }
  }
}
