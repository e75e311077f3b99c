/*
 * Handles a tap on a call-log row in RecentFragment by placing a call to the entry's number.
 * Without the call-phone permission, it requests the permission instead, and this invocation
 * places no call.
 */
package app.calllog;

import app.di.CallActions;
import app.calllog.model.CallLogEntry;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ItemClickHandler extends Lambda implements Function1 {
    public final RecentFragment fragment;

    @Override
    public final Object invoke(Object item) {
        CallLogEntry callLogEntry = (CallLogEntry) item;
        boolean hasPermission = this.fragment.permissionManager.hasCallPhonePermission();
        RecentFragment recentFragment = this.fragment;
        if (!hasPermission) {
            recentFragment.permissionManager.requestCallPhonePermission(recentFragment);
        } else {
            CallActions callActions = recentFragment.navigator;
            // navigator is filled by injection. If injection has not run, reading it throws the
            // uninitialized-property error instead of calling through null.
            if (callActions != null) {
                callActions.placeCall(callLogEntry.number);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    public ItemClickHandler(RecentFragment recentFragment) {
        super(1);
        this.fragment = recentFragment;
    }
}
