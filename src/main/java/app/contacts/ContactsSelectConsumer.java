/*
 * Wraps a Kotlin function as an RxJava Consumer. The contacts fragment uses it to handle each Unit
 * from the adapter's clickEvents by running the insert-contact action.
 */
package app.contacts;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import app.favorites.FavoritesFragment;

public final class ContactsSelectConsumer implements Consumer {
    public final int type;

    public final Function1 action;

    public ContactsSelectConsumer(Function1 action, int type) {
        this.type = type;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {
        // Type 0 reads ContactsFragment's static and any other type reads FavoritesFragment's;
        // either way the value reaches action as is.
        switch (this.type) {
            case 0:
                int index = ContactsFragment.defaultIndex;
                // The check throws when action is null, so a consumer built without an action
                // fails on its first value.
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                return;
            default:
                int favoritesIndex = FavoritesFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                return;
        }
    }
}
