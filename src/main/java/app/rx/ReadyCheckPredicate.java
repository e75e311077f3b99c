/*
 * Gate used by UnmarkFavoritesUseCase. When invoked with the start timestamp, it returns Boolean
 * true only when the permission manager reports both call log and contacts permission.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReadyCheckPredicate extends Lambda implements Function1 {
    public final UnmarkFavoritesUseCase useCase;

    public ReadyCheckPredicate(UnmarkFavoritesUseCase useCase) {
        super(1);
        this.useCase = useCase;
    }

    @Override
    public final Object invoke(Object value) {

        Intrinsics.checkNotNullParameter((Long) value, "it");
        UnmarkFavoritesUseCase useCase = this.useCase;
        // The contacts check is skipped when the call log check already fails. Either missing
        // permission gives false.
        if (!useCase.permissionManager.hasCallLogPermission() || !useCase.permissionManager.hasContactsPermission()) {
            return false;
        }

        return true;
    }
}
