package app.rx;

public final class LongFunctionAdapterSecond implements cg.e_2 {
    public final jh.l_2 function;

    public LongFunctionAdapterSecond(MillisToSecondsConverter param) {
        this.function = param;
    }

    /**
     * The function's result is cast to Long, so any other result type throws ClassCastException.
     */
    @Override
    public final Object apply(Object p) {

        jh.l_2 tmp0 = this.function;

        kh.j_2.f(tmp0, "$tmp0");
        // Adapts the Function1 to an Rx function

        return (Long) tmp0.invoke(p);
    }
}
