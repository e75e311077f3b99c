package app.rx;

import app.repository.CallLogRepository;
import java.util.concurrent.TimeUnit;

public final class CallLogTimerLoader extends ExecutableUseCase<CallLogTimerLoader.TimerParams> {
    public final CallLogRepository callLogRepo;

    public static final class TimerParams {
        public final int mode;
        public final boolean enabled;
        // Delay in seconds before the record is written
        public final long startDelay;

        /**
         * The arguments come in the order mode, delay, enabled, which is not the order of the
         * fields.
         */
        public TimerParams(int mode, long delay, boolean enabled) {
            this.startDelay = delay;
            this.mode = mode;
            this.enabled = enabled;
        }
    }

    public CallLogTimerLoader(CallLogRepository callLogRepo) {

        kh.j_2.f(callLogRepo, "callLogRepo");
        this.callLogRepo = callLogRepo;

    }


    // Waits startDelay seconds, writes the record, then converts the elapsed time to seconds
    public final ig.c_2 createObservable(Object p) {

        TimerParams params = (TimerParams) p;

        kh.j_2.f(params, "params");



        // Elapsed time counts from this start, so it includes the delay and the write. A 3 s delay
        // plus a 400 ms write gives 3400 ms, reported as 3 s.
        ig.f_2 start = xf.d_2.a(System.currentTimeMillis());
        TimeUnit unit = TimeUnit.SECONDS;


        // This is sg.a_2.a, not the sg.a_2.b that execute subscribes on.
        xf.l_2 scheduler = sg.a_2.a;
        if (unit == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }

        // A negative delay is clamped to zero, so -5 waits 0 seconds.
        ig.b_2 delayed = new ig.b_2<>(start, Math.max(0L, params.startDelay), unit, scheduler);

        CallLogRecordWriter writer = new CallLogRecordWriter(this, params);
        DispatchConsumerLaunch writeConsumer = new DispatchConsumerLaunch(writer, 0);
        eg.a_2.a_3 emptyAction = eg.a_2.c;

        ig.c_2 simpleObs = new ig.c_2<>(delayed, writeConsumer, emptyAction);

        LongFunctionAdapter elapsedAdapter = new LongFunctionAdapter(ElapsedMillisCalculator.INSTANCE);
        ig.g_2 elapsedObs = new ig.g_2<>(simpleObs, elapsedAdapter);

        LongFunctionAdapterSecond secondsAdapter = new LongFunctionAdapterSecond(MillisToSecondsConverter.INSTANCE);
        ig.g_2 secondsObs = new ig.g_2<>(elapsedObs, secondsAdapter);

        return new ig.c_2<>(secondsObs, new app.consumer.LambdaConsumer(CallLogDurationLogger.INSTANCE), emptyAction);
    }
}
