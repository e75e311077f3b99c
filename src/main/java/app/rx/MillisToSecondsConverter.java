package app.rx;

import java.util.concurrent.TimeUnit;

public final class MillisToSecondsConverter  extends kh.k_2 implements jh.l_2 {
    public static final MillisToSecondsConverter INSTANCE = new MillisToSecondsConverter();

    public MillisToSecondsConverter() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {

        kh.j_2.f((Long) value, "elapsed");

        // Truncates toward zero: 3999 ms gives 3 and -1500 ms gives -1.
        return TimeUnit.MILLISECONDS.toSeconds((Long) value);
    }
}
