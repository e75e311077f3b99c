/*
 * Click listener for a contact row in the search list that opens the contact rather than dialing
 * it, by handing a ViewContactAction built from the contact's id and the adapter's callActions to
 * ResourceCompat.runOnMainThread.
 */
package app.search;

import android.view.View;

import app.di.CallActions;
import app.di.ViewContactAction;
import app.util.ResourceCompat;

import contacts.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class ContactCallClickListener implements View.OnClickListener {
    public final Contact contact;
    public final SearchAdapter owner;

    public ContactCallClickListener(SearchAdapter searchAdapter, Contact contact) {
        this.owner = searchAdapter;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        SearchAdapter owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Contact contact = this.contact;
        Intrinsics.checkNotNullParameter(contact, "$contact");
        CallActions callActions = owner.callActions;
        // Throws NullPointerException here if the adapter's callActions is null, before any action
        // is built.
        callActions.getClass();
        ResourceCompat.runOnMainThread(new ViewContactAction(contact.id, callActions));
    }
}
