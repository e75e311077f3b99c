package app.rx;

public final class ContactSyncAction extends kh.k_2 implements jh.l_2 {
    public final ContactSyncUseCase useCase;

    public ContactSyncAction(ContactSyncUseCase contactSyncUseCase) {
        super(1);
        this.useCase = contactSyncUseCase;
    }

    /**
     * Ignores its argument; every call runs a full contact repository sync.
     */
    @Override
    public final Object invoke(Object l) {
        this.useCase.contactRepo.sync();
        return zg.t_2.a;
    }
}
