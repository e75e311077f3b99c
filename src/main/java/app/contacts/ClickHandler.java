/*
 * Handles a tap on a contact row: for type 0 it finds the tapped contact from the adapter and the
 * holder it was built with. It then either publishes that contact to the adapter's clicks subject
 * or has the navigator open the contact on the main thread.
 */
package app.contacts;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;


import contacts.Contact;
import app.di.CallActions;
import app.di.ViewContactAction;
import app.ui.BindingViewHolder;
import app.util.ResourceCompat;

/**
 * Opens the contact of a row (type 0).
 */
public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final Object receiver;
    public final Object argument;

    public ClickHandler(Object receiver, int type, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object argument = this.argument;
        Object receiver = this.receiver;
        // A type other than 0 matches no case, so the tap is ignored.
        switch (type) {
            case 0:
                ContactAdapter contactAdapter = (ContactAdapter) receiver;
                RecyclerView.ViewHolder holder = (BindingViewHolder) argument;
                Intrinsics.checkNotNullParameter(contactAdapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$this_apply");
                // The position is read when the tap happens, so a recycled holder that now shows
                // another row yields that row's contact.
                Contact contact = (Contact) contactAdapter.getItem(holder.getAdapterPosition());
                // A subscriber to clicks takes over the tap; the contact view opens only when no
                // one is subscribed.
                if (contactAdapter.clicks.hasObservers()) {
                    contactAdapter.clicks.onNext(contact);
                    return;
                }
                long contactId = contact.id;
                CallActions callActions = contactAdapter.navigator;
                callActions.getClass();
                ResourceCompat.runOnMainThread(new ViewContactAction(contactId, callActions));
                return;
        }
    }
}
