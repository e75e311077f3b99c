package app.contacts;

import android.view.View;

import listeners.ClickTouchListener;

import zg.t_2;

/**
 * Emits a Unit on the adapter's clickEvents for each click. It carries no row or position.
 */
public final class ContactItemClickListener extends ClickTouchListener {
    public final ContactAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.clickEvents.c(t_2.a);
    }

    public ContactItemClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
