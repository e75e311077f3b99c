/*
 * Turns a click on a row's new-contacts view into a Unit event on the owning adapter's
 * clickEvents.
 */
package app.contacts;

import kotlin.Unit;
import android.view.View;

import listeners.BaseClickListener;

public final class ContactItemClickListener extends BaseClickListener {
    public final ContactAdapter adapter;

    @Override
    public final void onClick(View view) {
        this.adapter.clickEvents.onNext(Unit.INSTANCE);
    }

    public ContactItemClickListener(ContactAdapter adapter) {
        this.adapter = adapter;
    }
}
