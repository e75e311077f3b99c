/*
 * Requires both the call log and contacts permissions, ignoring its argument and returning a boxed
 * Boolean.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PermissionCheckFunction extends Lambda implements Function1 {
    public final MarkFavoritesUseCase useCase;

    public PermissionCheckFunction(MarkFavoritesUseCase markFavoritesUseCase) {
        super(1);
        this.useCase = markFavoritesUseCase;
    }

    @Override
    public final Object invoke(Object value) {
        // Because && short-circuits, the contacts check is skipped when call log permission is
        // missing.
        return this.useCase.permissionManager.hasCallLogPermission() && this.useCase.permissionManager.hasContactsPermission();
    }
}
