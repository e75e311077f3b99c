package app.rx;

public final class PermissionCheckFunction extends kh.k_2 implements jh.l_2 {
    public final CallLogSyncUseCase useCase;

    public PermissionCheckFunction(CallLogSyncUseCase callLogSyncUseCase) {
        super(1);
        this.useCase = callLogSyncUseCase;
    }

    @Override
    public final Object invoke(Object it) {
        // Needs both permissions; the contact check is skipped when call-log permission is
        // missing.
        return this.useCase.permissionManager.hasCallLogPermission() && this.useCase.permissionManager.hasContactPermission();
    }
}
