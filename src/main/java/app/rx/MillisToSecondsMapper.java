package app.rx;

import java.util.concurrent.TimeUnit;

public final class MillisToSecondsMapper extends kh.k_2 implements jh.l_2 {
    public static final MillisToSecondsMapper INSTANCE = new MillisToSecondsMapper();

    public MillisToSecondsMapper() {
        super(1);
    }

    /**
     * Truncates toward zero: 3500 ms becomes 3 seconds and 999 ms becomes 0.
     */
    @Override
    public final Object invoke(Object o) {
        Long elapsed = (Long) o;
        kh.j_2.f(elapsed, "elapsed");
        return TimeUnit.MILLISECONDS.toSeconds(elapsed);
    }
}
