/*
 * Reacts to each emission of the adapter's selectionSubject, ignoring its Unit value, by starting
 * ContactActivity for a result with request code 2. FavoritesFragment.onActivityResult matches
 * that code to read the chosen addresses.
 */
package app.favorites;

import android.content.Intent;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.contact.ContactActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenContactHandler extends Lambda implements Function1 {
    public final FavoritesFragment fragment;

    public OpenContactHandler(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = (Unit) object;
        FavoritesFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "<this>");
        fragment.startActivityForResult(new Intent(fragment.getContext(), ContactActivity.class), 2);
        return Unit.INSTANCE;
    }
}
