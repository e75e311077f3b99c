/*
 * Sends a tap to callViaTachyon with a row's number, for three different adapters. The kind value
 * decides how target and payload are cast. Kind 0 means the address dialog's PhoneAdapter with the
 * row's holder. Kind 1 means CallLogHistoryAdapter with a CallLogEntry. Any other kind means
 * SearchAdapter with a CallLogEntry. If kind and target do not match, the cast throws
 * ClassCastException when the view is tapped, not when the listener is built.
 */
package app.address;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calllog.history.CallLogHistoryAdapter;
import app.calllog.model.CallLogEntry;
import app.search.SearchAdapter;
import app.ui.BaseBindingAdapter;
import app.ui.BindingViewHolder;

import contacts.Phone;

import kotlin.jvm.internal.Intrinsics;

public final class ItemClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;
    public final BaseBindingAdapter target;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                AddressDialog.PhoneAdapter adapter = (AddressDialog.PhoneAdapter) this.target;
                RecyclerView.ViewHolder holder = (BindingViewHolder) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$this_apply");
                // The holder's current adapter position is looked up at click time, so the number
                // belongs to the row shown at that moment.
                adapter.navigator.callViaTachyon(((Phone) adapter.getItem(holder.getAdapterPosition())).address);
                return;
            // Call-log history rows pass the entry's number to the adapter's call actions.
            case 1:
                CallLogHistoryAdapter historyAdapter = (CallLogHistoryAdapter) this.target;
                CallLogEntry callLogEntry = (CallLogEntry) this.payload;
                Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
                Intrinsics.checkNotNullParameter(callLogEntry, "$item");
                historyAdapter.callActions.callViaTachyon(callLogEntry.number);
                return;
            // Every kind other than 0 and 1 reaches this branch.
            default:
                SearchAdapter searchAdapter = (SearchAdapter) this.target;
                CallLogEntry searchCallLog = (CallLogEntry) this.payload;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(searchCallLog, "$callLog");
                searchAdapter.callActions.callViaTachyon(searchCallLog.number);
                return;
        }
    }

    /**
     * The argument order is adapter, payload, then kind, which differs from the field order.
     */
    public ItemClickListener(BaseBindingAdapter baseBindingAdapter, Object payload, int kind) {
        this.kind = kind;
        this.target = baseBindingAdapter;
        this.payload = payload;
    }
}
