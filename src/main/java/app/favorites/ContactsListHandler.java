package app.favorites;

import java.util.List;

import app.util.ResourceCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * LiveData callback for starred contacts. The adapter update is posted through
 * ResourceCompat.runOnMainThread rather than applied inline.
 */
public final class ContactsListHandler extends Lambda implements Function1 {
    public final FavoritesFragment fragment;

    public ContactsListHandler(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        ResourceCompat.runOnMainThread(new UpdateContactsAction(fragment, list));
        return Unit.INSTANCE;
    }
}
