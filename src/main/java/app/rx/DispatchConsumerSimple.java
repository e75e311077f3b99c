package app.rx;

public final class DispatchConsumerSimple implements cg.d_2 {
    public final jh.l_2 action;

    public DispatchConsumerSimple(jh.l_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {

        // Both branches do the same thing: value goes unchanged to action, whatever kind is.
        switch (this.kind){
            case 0:
                kh.j_2.f(this.action, "$tmp0");
                action.invoke(value);
                break;
            default:
                kh.j_2.f(this.action, "$tmp0");
                action.invoke(value);
        }
    }

    public final int kind;
}
