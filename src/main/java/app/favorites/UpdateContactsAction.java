/*
 * Main-thread step that writes a new contact list into the ContactItem at row 1 of the fragment's
 * items. It then asks the adapter to rebind that row, which passes the list to contactsAdapter and
 * toggles the empty view.
 */
package app.favorites;

import java.util.List;

import app.items.ListItem;

import contacts.Contact;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateContactsAction extends Lambda implements Function0 {
    public final FavoritesFragment fragment;
    public final List<Contact> contacts;

    public UpdateContactsAction(FavoritesFragment favoritesFragment, List<Contact> contacts) {
        super(0);
        this.fragment = favoritesFragment;
        this.contacts = contacts;
    }

    @Override
    public final Object invoke() {
        int defaultIndex = FavoritesFragment.defaultIndex;
        ListItem.ContactItem contactItem;
        FavoritesFragment fragment = this.fragment;

        // Index 1 comes from DefaultItemsProvider's fixed order; if another type sits there, it is
        // left unchanged, but row 1 is still rebound.
        Object secondItem = ((List) fragment.items.getValue()).get(1);

        if (secondItem instanceof ListItem.ContactItem) {
            contactItem = (ListItem.ContactItem) secondItem;
        } else {
            contactItem = null;
        }
        if (contactItem != null) {
            Intrinsics.checkNotNullExpressionValue(contacts, "contacts");
            contactItem.contacts = contacts;
        }

        // Changing contactItem.contacts alone shows nothing on screen until the row is bound
        // again.
        fragment.getFavoriteItemAdapter().notifyItemChanged(1);

        return Unit.INSTANCE;
    }
}
