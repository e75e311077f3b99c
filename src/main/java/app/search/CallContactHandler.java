package app.search;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import contacts.Phone;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Dials the given phone's address only when the d0_2.r check on phoneRequester passes. Otherwise
 * phoneRequester.j() runs and nothing is dialed.
 */
public final class CallContactHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Phone phone = (Phone) obj;
        if (!com.android.billingclient.api.d0_2.r(this.activity.phoneRequester.c, this.activity.phoneRequester.e)) {
            this.activity.phoneRequester.j();
        } else {
            this.activity.getNavigator().placeCall(phone.address);
        }
        return Unit.INSTANCE;
    }

    public CallContactHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
