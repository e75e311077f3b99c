package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionCheckFunction extends Lambda implements Function1 {
    public final CallLogSyncUseCase useCase;

    public PermissionCheckFunction(CallLogSyncUseCase callLogSyncUseCase) {
        super(1);
        this.useCase = callLogSyncUseCase;
    }

    @Override
    public final Object invoke(Object it) {
        // Needs both permissions; the contact check is skipped when call-log permission is
        // missing.
        return this.useCase.permissionManager.hasCallLogPermission() && this.useCase.permissionManager.hasContactsPermission();
    }
}
