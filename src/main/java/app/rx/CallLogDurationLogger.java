package app.rx;

public final class CallLogDurationLogger extends kh.k_2 implements jh.l_2 {
    public static final CallLogDurationLogger INSTANCE = new CallLogDurationLogger();

    public CallLogDurationLogger() {
        super(1);
    }

    /**
     * Logs the call log sync duration; the message treats the value as seconds.
     */
    @Override
    public final Object invoke(Object elapsedTime) {
        wi.a_2.c.l("Completed sync call log in " + elapsedTime + " seconds", new Object[0]);
        return zg.t_2.a;
    }
}
