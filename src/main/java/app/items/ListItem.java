/*
 * Gives each Favorites row a view type for an adapter to switch on; the two subclasses that carry
 * rows hold a mutable contacts list set at construction.
 */
package app.items;

import java.util.List;

import contacts.Contact;

/**
 * A row of the Favorites list: the header (view type 0), the strip of starred contacts (1) or the
 * frequent contacts (2).
 */
public abstract class ListItem {
    public abstract int getViewType();

    public static final class HeaderItem extends ListItem {
        /**
         * Holds no state, so one shared instance serves every header row.
         */
        public static final HeaderItem INSTANCE = new HeaderItem();

        @Override
        public int getViewType() {
            return 0;
        }
    }

    public static final class ContactItem extends ListItem {
        public List<Contact> contacts;

        public ContactItem(List<Contact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getViewType() {
            return 1;
        }
    }

    /**
     * Carries a contacts list like ContactItem; only its view type, 2, tells them apart.
     */
    public static final class EmptyItem extends ListItem {
        public List<Contact> contacts;

        public EmptyItem(List<Contact> contacts) {
            this.contacts = contacts;
        }

        @Override
        public int getViewType() {
            return 2;
        }
    }
}
