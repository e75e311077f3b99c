package app.contacts;

import app.favorites.FavoritesFragment;

import jh.l_2;

/**
 * Forwards each stream value to the wrapped function. Type 0 and any other type behave the same,
 * apart from which static field is read.
 */
public final class ContactsLoadConsumer implements cg.d_2 {
    public final int type;

    public final l_2 action;

    public ContactsLoadConsumer(l_2 function1, int i) {
        this.type = i;
        this.action = function1;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                // Reading this non-constant static forces ContactsFragment to initialize.
                int index = ContactsFragment.defaultIndex;
                l_2 function1 = this.action;
                kh.j_2.f(function1, "$tmp0");
                function1.invoke(value);
                return;
            default:
                int index2 = FavoritesFragment.defaultIndex;
                l_2 function12 = this.action;
                kh.j_2.f(function12, "$tmp0");
                function12.invoke(value);
                return;
        }
    }
}
