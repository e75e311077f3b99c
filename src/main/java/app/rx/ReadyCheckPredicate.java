package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ReadyCheckPredicate extends Lambda implements Function1 {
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
    public final Object invoke(Object value) {

        Intrinsics.checkNotNullParameter((Long) value, "it");
        ContactCallLogLoader loader = this.loader;
        if (!loader.permissionManager.hasCallLogPermission() || !loader.permissionManager.hasContactsPermission()) {
            return false;
        }

        return true;
    }
}
