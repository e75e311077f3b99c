package app.rx;

public final class ContactsSyncLogger extends kh.k_2 implements jh.l_2 {
    public static final ContactsSyncLogger INSTANCE = new ContactsSyncLogger();

    public ContactsSyncLogger() {
        super(1);
    }

    /**
     * Logs the contact sync duration; the message treats the value as seconds.
     */
    @Override
    public final Object invoke(Object elapsedTime) {
        wi.a_2.c.l("Completed sync contacts in " + elapsedTime + " seconds", new Object[0]);
        return zg.t_2.a;
    }
}
