/*
 * Main-thread step that writes a new list into the EmptyItem at row 2 of the fragment's items and
 * rebinds that row. FavoriteItemAdapter then hands the list to favoritesAdapter.
 */
package app.favorites;

import java.util.List;

import app.items.ListItem;

import contacts.Contact;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateFavoritesAction extends Lambda implements Function0 {
    public final FavoritesFragment fragment;
    public final List<Contact> contacts;

    public UpdateFavoritesAction(FavoritesFragment favoritesFragment, List<Contact> contacts) {
        super(0);
        this.fragment = favoritesFragment;
        this.contacts = contacts;
    }

    @Override
    public final Object invoke() {
        FavoritesFragment fragment = this.fragment;

        FrequentContactsAdapter favoritesAdapter = fragment.getFavoriteItemAdapter().favoritesAdapter;
        favoritesAdapter.getClass();
        ListItem.EmptyItem emptyItem = null;

        // The adapter's selected item is set to the pair (-1, null) before the new list arrives.
        favoritesAdapter.setSelectedItem(new Pair(Integer.valueOf(-1), null));

        // Row 2 comes from DefaultItemsProvider's fixed order; if it is not an EmptyItem, only the
        // rebind happens.
        Object thirdItem = ((List) fragment.items.getValue()).get(2);
        if (thirdItem instanceof ListItem.EmptyItem) {
            emptyItem = (ListItem.EmptyItem) thirdItem;
        }
        if (emptyItem != null) {
            Intrinsics.checkNotNullExpressionValue(contacts, "contacts");
            emptyItem.contacts = contacts;
        }

        // Rebinding runs onBindViewHolder for row 2, which also hides the row when the new list is
        // empty.
        fragment.getFavoriteItemAdapter().notifyItemChanged(2);

        return Unit.INSTANCE;
    }
}
