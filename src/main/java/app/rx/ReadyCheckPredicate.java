package app.rx;

public final class ReadyCheckPredicate extends kh.k_2 implements jh.l_2 {
    public final ContactCallLogLoader loader;

    public ReadyCheckPredicate(ContactCallLogLoader something) {
        super(1);
        this.loader = something;
    }

    /**
     * The Long is ignored. The result is true only when both the call log and contacts permissions
     * are granted.
     */
    @Override
    public final Object invoke(Object p) {

        kh.j_2.f((Long) p, "it");
        ContactCallLogLoader loader = this.loader;
        if (!loader.permissionManager.hasCallLogPermission() || !loader.permissionManager.hasContactsPermission()) {
            return false;
        }

        return true;
    }
}
