package app.rx;

public final class ConsumerWrapper implements cg.f_2, cg.d_2 {
    public final jh.l_2 action;

    public ConsumerWrapper(jh.l_2 action) {
        this.action = action;
    }

    @Override
    public final boolean b(Object value) {

        jh.l_2 tmp0 = this.action;

        kh.j_2.f(tmp0, "$tmp0");
        // The result is cast to Boolean and unboxed, so a null or non-Boolean result throws.
        return (Boolean) tmp0.invoke(value);
    }

    @Override
    public final void accept(Object value) {
        jh.l_2 tmp0 = this.action;
        kh.j_2.f(tmp0, "$tmp0");
        tmp0.invoke(value);
    }

}
