package app.rx;

public final class ElapsedTimeCalculator extends kh.k_2 implements jh.l_2 {
    public static final ElapsedTimeCalculator INSTANCE = new ElapsedTimeCalculator();

    public ElapsedTimeCalculator() {
        super(1);
    }

    /**
     * Returns milliseconds since startTime; for example, start 1000 and clock 4500 give 3500.
     */
    @Override
    public final Object invoke(Object o) {
        Long startTime = (Long) o;
        kh.j_2.f(startTime, "startTime");
        return System.currentTimeMillis() - startTime;
    }
}
