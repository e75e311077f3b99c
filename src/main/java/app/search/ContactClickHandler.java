/*
 * Function1 taking a Contact and returning Unit, with the activity, permission requester, call
 * actions and address dialog fixed by the constructor.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.address.AddressDialog;
import app.di.CallActions;
import app.ui.BaseActivity;
import app.util.ResourceCompat;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import com.zipoapps.permissions.PermissionRequester;

import contacts.Contact;
import contacts.Phone;

import java.util.ArrayList;


/**
 * Handles a tap on a contact. With no phones it shows a toast. If the Permissions.isGranted check on
 * phoneRequester fails, phoneRequester.j() runs and nothing is dialed. Otherwise it calls the
 * single number or offers a choice among several. The main screen and the search screen use it.
 */
public final class ContactClickHandler extends Lambda implements Function1 {
    public final BaseActivity activity;
    public final PermissionRequester phoneRequester;
    public final CallActions navigator;
    public final AddressDialog addressesDialog;

    @Override // Function1
    public final Object invoke(Object value) {
        Contact contact = (Contact) value;
        // The empty check comes first, so a contact with no numbers gets only the toast and never
        // reaches the permission check or phoneRequester.j().
        if (contact.phones.isEmpty()) {
            BaseActivity activity = this.activity;
            String message = activity.getString(R.string.no_phone_to_call_please_check_again);
            Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_ph…_call_please_check_again)");
            ResourceCompat.showToast(activity, message);
        } else if (!util.Permissions.isGranted(this.phoneRequester.c, this.phoneRequester.e)) {
            // Nothing is dialed in this pass; the tap is not stored here, so the call is not
            // placed later by this handler.
            this.phoneRequester.j();
        } else {
            ArrayList<Phone> phones = contact.phones;
            // Exactly one number is dialed directly by its address; two or more go to the dialog,
            // which receives the contact and the whole phones list.
            if (phones.size() == 1) {
                this.navigator.placeCall(kotlin.collections.CollectionsKt.first(phones).address);
            } else {
                AddressDialog addressesDialog = this.addressesDialog;
                if (addressesDialog != null) {
                    addressesDialog.showAddressDialog(this.activity, contact, phones);
                } else {
                    // The field is set in the constructor, yet a null dialog is reported as an
                    // uninitialized property; this intrinsic always throws, so the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("addressesDialog");
                    throw null;
                }
            }
        }
        return Unit.INSTANCE;
    }

    public ContactClickHandler(BaseActivity activity, PermissionRequester phoneRequester, CallActions navigator,
                               AddressDialog addressesDialog) {
        super(1);
        this.activity = activity;
        this.phoneRequester = phoneRequester;
        this.navigator = navigator;
        this.addressesDialog = addressesDialog;
    }
}
