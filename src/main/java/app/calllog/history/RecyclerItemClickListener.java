/*
 * Publishes the tapped row's item to the owning adapter's selection stream. Kind 0 treats item as
 * the row's BindingViewHolder in a CallLogHistoryAdapter; any other kind treats it as a Contact in
 * a SearchAdapter.
 */
package app.calllog.history;

import android.view.View;

import app.search.SearchAdapter;
import app.ui.BaseBindingAdapter;
import app.ui.BindingViewHolder;

import contacts.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class RecyclerItemClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseBindingAdapter owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CallLogHistoryAdapter adapter = (CallLogHistoryAdapter) this.owner;
                BindingViewHolder bindingViewHolder = (BindingViewHolder) this.item;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(bindingViewHolder, "$this_apply");
                // The position is read from the holder at click time rather than at bind time, so
                // the item looked up is the one at the row's current position.
                Object clickedItem = adapter.getItem(bindingViewHolder.getAdapterPosition());
                // Each click emits once to selectedItems, including repeat clicks on the same row.
                adapter.selectedItems.onNext(clickedItem);
                return;
            default:
                SearchAdapter searchAdapter = (SearchAdapter) this.owner;
                Contact contact = (Contact) this.item;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // The contact captured when the listener was made is emitted directly, with no
                // position lookup.
                searchAdapter.selectionItems.onNext(contact);
                return;
        }
    }

    public RecyclerItemClickListener(BaseBindingAdapter baseBindingAdapter, Object item, int kind) {
        this.kind = kind;
        this.owner = baseBindingAdapter;
        this.item = item;
    }
}
