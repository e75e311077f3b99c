package app.contacts;

import app.favorites.FavoritesFragment;

import jh.l_2;

/**
 * Forwards each emitted value to the wrapped function. Both type branches do the same thing.
 */
public final class ContactsSelectConsumer implements cg.d_2 {
    public final int type;

    public final l_2 action;

    public ContactsSelectConsumer(l_2 function1, int i) {
        this.type = i;
        this.action = function1;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                // Reading this non-constant static forces ContactsFragment to initialize.
                int index = ContactsFragment.defaultIndex;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(value);
                return;
            default:
                int index2 = FavoritesFragment.defaultIndex;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(value);
                return;
        }
    }
}
