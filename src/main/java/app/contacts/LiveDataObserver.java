package app.contacts;

import androidx.lifecycle.Observer;

import jh.l_2;

/**
 * LiveData observer that passes each change to the wrapped function. Type 0 and other types act
 * alike.
 */
public final class LiveDataObserver implements Observer {
    public final int type;

    public final l_2 action;

    public LiveDataObserver(l_2 function1, int i) {
        this.type = i;
        this.action = function1;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                // A non-constant static read, so ContactsFragment is initialized first.
                int index = ContactsFragment.defaultIndex;
                l_2 function1 = this.action;
                kh.j_2.f(function1, "$tmp0");
                function1.invoke(value);
                return;
            default:
                l_2 function12 = this.action;
                kh.j_2.f(function12, "$tmp0");
                function12.invoke(value);
                return;
        }
    }
}
