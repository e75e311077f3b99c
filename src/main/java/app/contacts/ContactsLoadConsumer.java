package app.contacts;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.favorites.FavoritesFragment;

/**
 * Forwards each stream value to the wrapped function. Type 0 and any other type behave the same,
 * apart from which static field is read.
 */
public final class ContactsLoadConsumer implements Consumer {
    public final int type;

    public final Function1 action;

    public ContactsLoadConsumer(Function1 function1, int type) {
        this.type = type;
        this.action = function1;
    }

    @Override
    public final void accept(Object value) {
        switch (this.type) {
            case 0:
                // Reading this non-constant static forces ContactsFragment to initialize.
                int index = ContactsFragment.defaultIndex;
                Function1 function1 = this.action;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(value);
                return;
            default:
                int index2 = FavoritesFragment.defaultIndex;
                Function1 function12 = this.action;
                Intrinsics.checkNotNullParameter(function12, "$tmp0");
                function12.invoke(value);
                return;
        }
    }
}
