/*
 * On every call state change, refreshes the activity from the call. It reads the number from the
 * call's handle, looks up the matching contact in the activity's repository, and then has the
 * activity redraw its call state and contact info.
 */
package calling.ui;

import kotlin.jvm.internal.Intrinsics;
import android.net.Uri;
import android.telecom.Call;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import app.contacts.ContactRepository;

public final class CallStateCallback extends Call.Callback {
    public final CallingActivity activity;

    public CallStateCallback(CallingActivity callingActivity) {
        this.activity = callingActivity;
    }

    @Override
    public final void onStateChanged(Call call, int state) {
        Uri handle;
        Call.Details details = call == null ? null : call.getDetails();
        // A null call, details or handle gives null. For a handle such as tel:12345 the
        // scheme-specific part is 12345.
        this.activity.phoneNumber = (details == null || (handle = details.getHandle()) == null) ? null : handle.getSchemeSpecificPart();
        // The empty-string fallback means the lookup and the updates always receive a non-null
        // number.
        if (this.activity.phoneNumber == null) {
            this.activity.phoneNumber = "";
        }
        CallingActivity callingActivity = this.activity;
        ContactRepository repo = callingActivity.contactRepo;
        if (repo == null) {
            // An unset repo throws UninitializedPropertyAccessException before the lookup.
            Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
            repo = null;
        }
        callingActivity.contact = repo.findByAddress(this.activity.phoneNumber);
        this.activity.updateCallState();
        this.activity.updateContactInfo();
    }
}
