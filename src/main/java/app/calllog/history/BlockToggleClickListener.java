/*
 * Toggles the blocked flag of a call log entry when a row's block option is tapped. It then sends
 * the entry's number to the owning adapter's block or unblock use case and relabels the option.
 * kind 0 treats owner and binding as a call log history adapter and row; any other value treats
 * them as a search adapter and row. item is typed as CallLogEntry, so only owner and binding need
 * casts.
 */
package app.calllog.history;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import app.calllog.model.CallLogEntry;
import app.rx.ExecutableUseCase;
import app.search.SearchAdapter;
import app.ui.BaseBindingAdapter;
import kotlin.collections.CollectionsKt;

import binding.ItemSearchBinding;
import binding.ItemCallLogHistoryBinding;
import binding.ItemOptionsBinding;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;


public final class BlockToggleClickListener implements View.OnClickListener {
    public final int kind;
    public final CallLogEntry item;
    public final BaseBindingAdapter owner;
    public final ViewBinding binding;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CallLogHistoryAdapter adapter = (CallLogHistoryAdapter) this.owner;
                ItemCallLogHistoryBinding binding = (ItemCallLogHistoryBinding) this.binding;
                Intrinsics.checkNotNullParameter(this.item, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$binding");
                // The flag is flipped before the branch. A tap on an unblocked entry sets blocked
                // and calls blockAddresses with a one-number list and a HideKeyboardAction; a
                // second tap unblocks through executeWith with no callback.
                this.item.blocked = !this.item.blocked;
                if (this.item.blocked) {
                    adapter.blockAddresses.execute(CollectionsKt.listOf(this.item.number), new HideKeyboardAction(adapter));
                } else {
                    ExecutableUseCase.executeWith(adapter.unblockAddresses, CollectionsKt.listOf(this.item.number));
                }
                ItemOptionsBinding itemOptionsBinding = binding.options;
                itemOptionsBinding.imageBlock.setImageResource(R.drawable.ic_block);
                // This branch sets fixed English text as the label, while the search branch
                // resolves R.string.unblock or R.string.block through a context.
                String blockLabel = this.item.blocked ? "Unblock" : "Block";
                TextView textView = itemOptionsBinding.textBlock;
                textView.setText(blockLabel);
                return;
            default:
                // Reached for every kind except 0, so any other value is cast as a search row and
                // throws ClassCastException if it is not one.
                SearchAdapter searchAdapter = (SearchAdapter) this.owner;
                ItemSearchBinding searchBinding = (ItemSearchBinding) this.binding;
                Intrinsics.checkNotNullParameter(this.item, "$callLog");
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(searchBinding, "$binding");
                this.item.blocked = !this.item.blocked;
                if (this.item.blocked) {
                    searchAdapter.blockAddresses.execute(CollectionsKt.listOf(this.item.number), new HideKeyboardAction(searchAdapter));
                } else {
                    ExecutableUseCase.executeWith(searchAdapter.unblockAddresses, CollectionsKt.listOf(this.item.number));
                }
                // Search rows keep their options binding under viewOption rather than options.
                ItemOptionsBinding searchOptions = searchBinding.viewOption;
                searchOptions.imageBlock.setImageResource(R.drawable.ic_block);
                String searchBlockLabel = searchOptions.rootView.getContext().getString(this.item.blocked ? R.string.unblock : R.string.block);
                TextView searchBlockText = searchOptions.textBlock;
                searchBlockText.setText(searchBlockLabel);
                return;
        }
    }

    /**
     * Stores the four values as given, with no checks; the constructor order is entry, adapter,
     * binding, kind.
     */
    public BlockToggleClickListener(CallLogEntry callLogEntry, BaseBindingAdapter baseBindingAdapter, ViewBinding bindingHolder, int kind) {
        this.kind = kind;
        this.item = callLogEntry;
        this.owner = baseBindingAdapter;
        this.binding = bindingHolder;
    }
}
