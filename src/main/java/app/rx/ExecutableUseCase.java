package app.rx;

/**
 * Subclasses build the stream in createObservable, and every execute call builds a new one.
 */
public abstract class ExecutableUseCase<Params> implements ag.b_2 {

    // Subscribes on the io scheduler, observes on the main thread and runs onComplete when the stream completes
    public final void execute(Params p, jh.a_2<zg.t_2> onComplete) {

        kh.j_2.f(onComplete, "onComplete");
        ig.c_2 observable = this.createObservable(p);

        xf.l_2 scheduler = sg.a_2.b;
        observable.getClass();
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        ig.i_2 subscribedOn = new ig.i_2<>(observable, scheduler);

        zf.b_2 mainThread = zf.a_2.a();
        int bufferSize = xf.d_2.c;
        eg.b_2.c(bufferSize, "bufferSize");
        ig.h_2 observedOn = new ig.h_2<>(subscribedOn, mainThread, bufferSize);

        ViewEventConsumer completeAction = new ViewEventConsumer(onComplete);
        eg.a_2.b_2 emptyConsumer = eg.a_2.d;
        xf.d_2 withCompletion = new ig.c_2<>(observedOn, emptyConsumer, completeAction);

        // Errors reach a MultiValidator(0), whose accept ignores every value.
        MultiValidator errorConsumer = new MultiValidator(0);
        ig.e_2 onSubscribe = ig.e_2.INSTANCE;
        if (onSubscribe == null) {
            throw new NullPointerException("onSubscribe is null");
        }
        mg.c_2 observer = new mg.c_2<>(errorConsumer, onSubscribe);
        withCompletion.b(observer);
        // Every run's observer goes to this same subscription object, which is also the object
        // dispose() acts on.
        subscription.b(observer);
    }

    public static void executeWith(ExecutableUseCase useCase, Object p) {
        useCase.execute(p, NoOpAction.INSTANCE);
    }

    public abstract ig.c_2 createObservable(Object params);

    @Override
    public final void dispose() {
        subscription.dispose();
    }

    public final ag.a_2 subscription = new ag.a_2();
}
