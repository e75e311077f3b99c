package app.rx;

public final class CallLogRecordWriter extends kh.k_2 implements jh.l_2 {
    public final CallLogTimerLoader loader;
    public final CallLogTimerLoader.TimerParams params;


    public CallLogRecordWriter(CallLogTimerLoader loader, CallLogTimerLoader.TimerParams p) {
        super(1);
        this.loader = loader;

        this.params = p;
    }

    @Override
    public final Object invoke(Object p) {

        // Only mode and enabled are written. startDelay and the incoming value are not used here.
        this.loader.callLogRepo.writeRecord(this.params.mode, this.params.enabled);
        return zg.t_2.a;
    }
}
