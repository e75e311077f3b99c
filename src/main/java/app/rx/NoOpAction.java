package app.rx;

public final class NoOpAction extends kh.k_2 implements jh.a_2 {
    /**
     * Shared instance. executeWith passes it so that nothing extra runs on completion.
     */
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }


    @Override
    public final Object invoke() {
        return zg.t_2.a;
    }
}
