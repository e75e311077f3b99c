/*
 * Base class for use cases that describe their work as a Flowable. Subclasses build the stream in
 * createObservable. execute subscribes to it on the io scheduler, delivers results on the Android
 * main thread, and keeps every subscription in one CompositeDisposable. dispose cancels all of
 * them.
 */
package app.rx;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class ExecutableUseCase<Params> {

    // Subscribes on the io scheduler, observes on the main thread and runs onComplete when the stream completes
    public final void execute(Params params, Function0<Unit> onComplete) {

        Intrinsics.checkNotNullParameter(onComplete, "onComplete");
        // createObservable runs on the caller's thread. Only the subscription work moves to the io
        // scheduler.
        Flowable observable = this.createObservable(params);
        // Errors are ignored.
        Disposable observer = observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(onComplete::invoke)
                .subscribe(value -> { }, error -> { });
        // After dispose, the CompositeDisposable disposes any newly added subscription at once, so
        // execute has no lasting effect from then on.
        subscription.add(observer);
    }

    public final void execute(Params params) {
        execute(params, NoOpAction.INSTANCE);
    }

    public static void executeWith(ExecutableUseCase useCase, Object params) {
        useCase.execute(params, NoOpAction.INSTANCE);
    }

    public abstract Flowable createObservable(Params params);

    public final void dispose() {
        subscription.dispose();
    }

    /**
     * Shared by every execute call on this instance. It is disposed as a whole in dispose.
     */
    public final CompositeDisposable subscription = new CompositeDisposable();
}
