/*
 * Builds a stream that waits a given number of seconds, syncs the call log, and then emits how
 * many whole seconds have passed since the stream was built. The start time is captured once. It
 * flows through the delay, then the sync step, then ElapsedMillisCalculator and
 * MillisToSecondsConverter, and finally a logging consumer.
 */
package app.rx;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import kotlin.jvm.internal.Intrinsics;
import app.calllog.CallLogRepository;
import java.util.concurrent.TimeUnit;

public final class CallLogTimerLoader extends ExecutableUseCase<CallLogTimerLoader.TimerParams> {
    public final CallLogRepository callLogRepo;

    public static final class TimerParams {
        public final int mode;
        public final boolean enabled;
        // Delay in seconds before the record is written
        public final long startDelay;

        /**
         * The delay is the second constructor argument, even though it is declared last among the
         * fields.
         */
        public TimerParams(int mode, long delay, boolean enabled) {
            this.startDelay = delay;
            this.mode = mode;
            this.enabled = enabled;
        }
    }

    public CallLogTimerLoader(CallLogRepository callLogRepo) {

        Intrinsics.checkNotNullParameter(callLogRepo, "callLogRepo");
        this.callLogRepo = callLogRepo;

    }


    // Waits startDelay seconds, writes the record, then converts the elapsed time to seconds
    public final Flowable createObservable(TimerParams params) {

        Intrinsics.checkNotNullParameter(params, "params");



        // The timestamp is taken when createObservable is called, so the elapsed value also counts
        // any time before subscription.
        Flowable start = Flowable.just(System.currentTimeMillis());
        TimeUnit unit = TimeUnit.SECONDS;


        // computation, not the io scheduler that execute subscribes on.
        Scheduler scheduler = Schedulers.computation();
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        // A negative startDelay is clamped to 0 and emits at once. A startDelay of 5 emits the
        // start time after five seconds on the computation scheduler.
        Flowable delayed = start.delay(Math.max(0L, params.startDelay), unit, scheduler);

        CallLogSyncAction writer = new CallLogSyncAction(this, params);
        DispatchConsumerLaunch writeConsumer = new DispatchConsumerLaunch(writer, 0);

        Flowable simpleObs = delayed.doOnNext(writeConsumer);

        ElapsedMillisAdapter elapsedAdapter = new ElapsedMillisAdapter(ElapsedMillisCalculator.INSTANCE);
        // The elapsed value covers the delay plus the time syncCallLog took. For example, start
        // 1000 and now 6250 give 5250 ms.
        Flowable elapsedObs = simpleObs.map(elapsedAdapter);

        MillisToSecondsAdapter secondsAdapter = new MillisToSecondsAdapter(MillisToSecondsConverter.INSTANCE);
        // The seconds conversion truncates, so 5250 ms becomes 5.
        Flowable secondsObs = elapsedObs.map(secondsAdapter);

        return secondsObs.doOnNext(new ConsumerWrapper(CallLogDurationLogger.INSTANCE));
    }
}
