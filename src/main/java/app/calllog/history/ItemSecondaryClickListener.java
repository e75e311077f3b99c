/*
 * Starts an SMS for the tapped row through the owning adapter's callActions. Kind 1 treats item as
 * a CallLogEntry in a SearchAdapter, and kind 2 treats it as a Contact in a
 * FrequentContactsAdapter. Kind 0 and every other value treat it as a CallLogEntry in a
 * CallLogHistoryAdapter. Call log rows pass their single number, while a contact passes its
 * phoneAddresses() result.
 */
package app.calllog.history;

import android.view.View;

import app.calllog.history.CallLogHistoryAdapter;
import app.calllog.model.CallLogEntry;
import app.favorites.FrequentContactsAdapter;
import app.search.SearchAdapter;
import app.ui.BaseBindingAdapter;

import contacts.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSecondaryClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Typed as the common base adapter; each branch downcasts it to the adapter its kind implies.
     */
    public final BaseBindingAdapter owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CallLogHistoryAdapter adapter = (CallLogHistoryAdapter) this.owner;
                CallLogEntry callLogEntry = (CallLogEntry) this.item;
                // A null owner or item throws here, before sendSms is reached.
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(callLogEntry, "$item");
                adapter.callActions.sendSms(callLogEntry.number);
                return;
            case 1:
                SearchAdapter searchAdapter = (SearchAdapter) this.owner;
                CallLogEntry callLog = (CallLogEntry) this.item;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(callLog, "$callLog");
                searchAdapter.callActions.sendSms(callLog.number);
                return;
            case 2:
                FrequentContactsAdapter frequentAdapter = (FrequentContactsAdapter) this.owner;
                Contact contact = (Contact) this.item;
                Intrinsics.checkNotNullParameter(frequentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$item");
                // A contact can hold several phones, so the whole phoneAddresses() result is
                // passed rather than one number.
                frequentAdapter.callActions.sendSms(contact.phoneAddresses());
                return;
            // The default branch repeats kind 0, so kind 3 or any other unlisted value sends an
            // SMS for a call log history row.
            default:
                CallLogHistoryAdapter historyAdapter = (CallLogHistoryAdapter) this.owner;
                CallLogEntry historyEntry = (CallLogEntry) this.item;
                Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
                Intrinsics.checkNotNullParameter(historyEntry, "$item");
                historyAdapter.callActions.sendSms(historyEntry.number);
                return;
        }
    }

    /**
     * Parameters come in the order owner, item, kind, and nothing is checked until a click.
     */
    public ItemSecondaryClickListener(BaseBindingAdapter baseBindingAdapter, Object item, int kind) {
        this.kind = kind;
        this.owner = baseBindingAdapter;
        this.item = item;
    }
}
