package app.contacts;

import java.util.List;

import jh.l_2;

import app.ui.BaseBindingAdapter;

import zg.t_2;

/**
 * Replaces all of the adapter's items with each emitted list. super(1) declares one argument.
 */
public final class ContactsListObserver extends kh.k_2 implements l_2 {
    public final ContactsFragment fragment;

    public ContactsListObserver(ContactsFragment contactsFragment) {
        super(1);
        this.fragment = contactsFragment;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        BaseBindingAdapter adapter = fragment.getContactAdapter();
        // A null list fails this check before the adapter is touched.
        kh.j_2.e(list, "it");
        adapter.setItems(list);
        return t_2.a;
    }
}
