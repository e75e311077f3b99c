/*
 * Handles a tap on a contact in the frequent list; FavoritesFragment.onResume subscribes it to
 * favoritesAdapter's click subject. It makes the same choices as the strip handler: a toast when
 * there are no numbers, a permission request when calling is not allowed, a direct call for one
 * number, and the address dialog for several.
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

public final class DialContactHandler extends Lambda implements Function1 {
    public final FavoritesFragment fragment;


    public DialContactHandler(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object value) {
        // The value is cast to Contact at each use, so any other type throws ClassCastException
        // here.
        if (((Contact) value).phones.isEmpty()) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                String message = fragment.getString(R.string.no_phone_to_call_please_check_again);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.no_ph\u2026_call_please_check_again)");
                ResourceCompat.showToast(activity, message);

            }
        } else if (!fragment.getPermissionManager().hasCallPhonePermission()) {
            // The call is not retried here after the permission result comes back.
            fragment.getPermissionManager().requestCallPhonePermission(fragment);
        } else {
            ArrayList<Phone> phones = ((Contact) value).phones;
            // Example: phones [A] calls A through navigator, while phones [A, B, C] shows all
            // three in the dialog.
            if (phones.size() == 1) {
                CallActions callActions = fragment.navigator;
                if (callActions != null) {
                    callActions.placeCall(kotlin.collections.CollectionsKt.first(phones).address);
                } else {
                    // Thrown only when navigator was never assigned; throw null is unreachable.
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
            } else {
                // If the fragment is detached, getActivity is null and the dialog is not shown.
                FragmentActivity activity = fragment.getActivity();
                if (activity != null) {
                    AddressDialog addressDialog = fragment.addressesDialog;
                    if (addressDialog != null) {
                        addressDialog.showAddressDialog(activity, (Contact) value, phones);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("addressesDialog");
                        throw null;
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }

}
