package app.search;

import app.di.CallActions;

import com.zipoapps.permissions.PermissionRequester;

import contacts.Phone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Dials the given phone's address only when the Permissions.isGranted check on phoneRequester passes. Otherwise
 * phoneRequester.j() runs and nothing is dialed.
 */
public final class CallContactHandler extends Lambda implements Function1 {
    public final PermissionRequester phoneRequester;
    public final CallActions navigator;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        Phone phone = (Phone) value;
        if (!util.Permissions.isGranted(this.phoneRequester.c, this.phoneRequester.e)) {
            this.phoneRequester.j();
        } else {
            this.navigator.placeCall(phone.address);
        }
        return Unit.INSTANCE;
    }

    public CallContactHandler(PermissionRequester phoneRequester, CallActions navigator) {
        super(1);
        this.phoneRequester = phoneRequester;
        this.navigator = navigator;
    }
}
