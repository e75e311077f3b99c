/*
 * Passes each contact list emitted by the DAO's LiveData to the fragment's adapter, replacing the
 * rows shown.
 */
package app.contacts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.List;

import app.ui.BaseBindingAdapter;

public final class ContactsListObserver extends Lambda implements Function1 {
    public final ContactsFragment fragment;

    public ContactsListObserver(ContactsFragment contactsFragment) {
        super(1);
        this.fragment = contactsFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        BaseBindingAdapter adapter = fragment.getContactAdapter();
        // A null emission fails this check with an exception, so a list that was shown is never
        // cleared by a null.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        // The adapter is fetched on each emission, so it must still be injected; if not,
        // getContactAdapter throws.
        adapter.setItems(list);
        return Unit.INSTANCE;
    }
}
