package app.rx;

public final class ElapsedMillisCalculator extends kh.k_2 implements jh.l_2 {
    public static final ElapsedMillisCalculator INSTANCE = new ElapsedMillisCalculator();

    public ElapsedMillisCalculator() {
        super(1);
    }

    @Override
    public final Object invoke(Object p) {

        kh.j_2.f((Long) p, "startTime");
        // A start of 1000 and a current time of 4500 give 3500. A wall clock that is set back can
        // make the result negative.
        return System.currentTimeMillis() - (Long) p;
    }
}
