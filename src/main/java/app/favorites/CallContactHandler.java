/*
 * Handles a tap on a contact in the contacts strip; FavoritesFragment.onResume subscribes it to
 * contactsAdapter's click subject. A contact with no numbers gives a toast, and a missing call
 * permission gives a permission request. A contact with one number is called at once, and one with
 * several numbers opens the fragment's address dialog. The fragment's navigator and
 * addressesDialog are read at tap time, so they must be set by then.
 */
package app.favorites;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.fragment.app.FragmentActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import java.util.ArrayList;

import contacts.Contact;
import contacts.Phone;


import app.address.AddressDialog;
import app.di.CallActions;
import app.util.ResourceCompat;

public final class CallContactHandler extends Lambda implements Function1 {

    public final FavoritesFragment fragment;

    @Override
    public final Object invoke(Object value) {

        // The cast throws ClassCastException if the click subject emits anything but a Contact.
        Contact contact = (Contact) value;
        if (contact.phones.isEmpty()) {
            FragmentActivity activity = fragment.getActivity();
            // A null activity means the fragment is not attached, and the toast is skipped without
            // any other effect.
            if (activity != null) {
                String message = fragment.getString(R.string.no_phone_to_call_please_check_again);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_ph\u2026_call_please_check_again)");
                ResourceCompat.showToast(activity, message);

            }
        } else if (!fragment.getPermissionManager().hasCallPhonePermission()) {
            // Only the request is made here; nothing in this handler places the call after the
            // permission is granted.
            fragment.getPermissionManager().requestCallPhonePermission(fragment);
        } else {
            ArrayList<Phone> phones = contact.phones;
            // Example: a contact with phones [A] calls A directly, while one with [A, B] opens the
            // dialog listing both.
            if (phones.size() == 1) {
                CallActions callActions = fragment.navigator;
                if (callActions != null) {
                    callActions.placeCall(kotlin.collections.CollectionsKt.first(phones).address);
                } else {
                    // Reached only when navigator was never assigned; the throw null after it is
                    // unreachable.
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
            } else {
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    AddressDialog addressDialog = fragment.addressesDialog;
                    if (addressDialog != null) {
                        addressDialog.showAddressDialog(activity, contact, phones);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("addressesDialog");
                        throw null;
                    }
                }
            }
        }

        return Unit.INSTANCE;
    }

    public CallContactHandler(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }
}
