/*
 * Handles taps on the favorite and block options of list rows: it flips a flag on the row's item,
 * sends the change through the owning adapter's use cases, and relabels the option. kind picks the
 * branch and decides how item, owner and binding are cast. Kinds 0 and 1 star call log entries in
 * history and search rows. Kind 2 blocks every number of a frequent contact, and kind 3 blocks a
 * call log entry. Any other kind does nothing, because the switch has no default.
 */
package app.calllog.history;

import android.view.View;
import android.widget.TextView;

import app.calllog.history.CallLogHistoryAdapter;
import app.calllog.HideKeyboardTask;
import app.favorites.FrequentContactsAdapter;
import app.favorites.ReferencedActivityRetryAction;
import app.rx.ExecutableUseCase;
import app.search.SearchAdapter;
import kotlin.collections.CollectionsKt;

import binding.ItemSearchBinding;
import binding.ItemCallLogHistoryBinding;
import binding.ItemContactFrequentBinding;
import binding.ItemOptionsBinding;

import app.calllog.model.CallLogEntry;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;


import contacts.Contact;
import contacts.Phone;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick, so it must match the real types of item, owner and binding or
     * the casts throw ClassCastException.
     */
    public final int kind;
    public final Object item;
    public final Object owner;
    public final Object binding;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CallLogEntry callLog = (CallLogEntry) this.item;
                CallLogHistoryAdapter adapter = (CallLogHistoryAdapter) this.owner;
                ItemCallLogHistoryBinding binding = (ItemCallLogHistoryBinding) this.binding;
                // The null checks come after the casts, because a null passes a cast; any null
                // throws here, before the flag is changed.
                Intrinsics.checkNotNullParameter(callLog, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$binding");
                // The flag is flipped in place before the branch, so the branch and the icon below
                // both read the new state. For example, an unstarred entry becomes starred and
                // goes to markFavorites.
                callLog.starred = !callLog.starred;
                if (callLog.starred) {
                    // Only the mark path passes a callback, a HideKeyboardAction on this adapter;
                    // unmarking goes through executeWith with the one-number list alone.
                    adapter.markFavorites.execute(CollectionsKt.listOf(callLog.number), new HideKeyboardAction(adapter));
                } else {
                    ExecutableUseCase.executeWith(adapter.unmarkFavorites, CollectionsKt.listOf(callLog.number));
                }
                ItemOptionsBinding itemOptionsBinding = binding.options;
                // Icon and label show the new state: once starred, the row gets the filled star
                // and the un_favorite text, which offers the reverse action.
                itemOptionsBinding.imageFavorite.setImageResource(callLog.starred ? R.drawable.ic_star_filled : R.drawable.ic_star);
                // The string is resolved through the options root view's context, so the listener
                // needs no Context of its own.
                String favoriteLabel = itemOptionsBinding.rootView.getContext().getString(callLog.starred ? R.string.un_favorite : R.string.add_favorite);
                TextView textView = itemOptionsBinding.textFavorite;
                textView.setText(favoriteLabel);
                return;
            case 1:
                // Same as kind 0, but for a search row, whose options binding is reached through
                // viewOption instead of options.
                CallLogEntry searchCallLog = (CallLogEntry) this.item;
                SearchAdapter searchAdapter = (SearchAdapter) this.owner;
                ItemSearchBinding searchBinding = (ItemSearchBinding) this.binding;
                Intrinsics.checkNotNullParameter(searchCallLog, "$callLog");
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(searchBinding, "$binding");
                searchCallLog.starred = !searchCallLog.starred;
                if (searchCallLog.starred) {
                    searchAdapter.markFavorites.execute(CollectionsKt.listOf(searchCallLog.number), new HideKeyboardAction(searchAdapter));
                } else {
                    ExecutableUseCase.executeWith(searchAdapter.unmarkFavorites, CollectionsKt.listOf(searchCallLog.number));
                }
                ItemOptionsBinding searchOptions = searchBinding.viewOption;
                searchOptions.imageFavorite.setImageResource(searchCallLog.starred ? R.drawable.ic_star_filled : R.drawable.ic_star);
                String searchFavoriteLabel = searchOptions.rootView.getContext().getString(searchCallLog.starred ? R.string.un_favorite : R.string.add_favorite);
                TextView searchFavoriteText = searchOptions.textFavorite;
                searchFavoriteText.setText(searchFavoriteLabel);
                return;
            case 2:
                Contact contact = (Contact) this.item;
                FrequentContactsAdapter frequentAdapter = (FrequentContactsAdapter) this.owner;
                ItemContactFrequentBinding frequentBinding = (ItemContactFrequentBinding) this.binding;
                Intrinsics.checkNotNullParameter(contact, "$item");
                Intrinsics.checkNotNullParameter(frequentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(frequentBinding, "$binding");
                // Blocking a contact covers every phone it holds, not a single number, so the
                // addresses are gathered from contact.phones on both paths.
                contact.blocked = !contact.blocked;
                Iterable iterable = contact.phones;
                if (contact.blocked) {
                    // The list is presized to the phones collection's size, or 10 when it is not a
                    // Collection; a contact with no phones yields an empty list, which is still
                    // passed on.
                    ArrayList<String> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Phone phone : (Iterable<Phone>) iterable) {
                        addresses.add(phone.address);
                    }
                    // On the block path the callback is a ReferencedActivityRetryAction on the
                    // frequent adapter, not the HideKeyboardAction used for favorites.
                    frequentAdapter.blockAddresses.execute(addresses, new ReferencedActivityRetryAction(frequentAdapter));
                } else {
                    ArrayList<String> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Phone phone : (Iterable<Phone>) iterable) {
                        addresses.add(phone.address);
                    }
                    ExecutableUseCase.executeWith(frequentAdapter.unblockAddresses, addresses);
                }
                // Only the label follows the state here; the icon is set to ic_block on both
                // paths.
                frequentBinding.options.imageBlock.setImageResource(R.drawable.ic_block);
                String contactBlockLabel = frequentBinding.options.rootView.getContext().getString(contact.blocked ? R.string.unblock : R.string.block);
                TextView contactBlockText = frequentBinding.options.textBlock;
                contactBlockText.setText(contactBlockLabel);
                return;
            case 3:
                CallLogEntry recentCallLog = (CallLogEntry) this.item;
                CallLogHistoryAdapter recentAdapter = (CallLogHistoryAdapter) this.owner;
                ItemCallLogHistoryBinding recentBinding = (ItemCallLogHistoryBinding) this.binding;
                Intrinsics.checkNotNullParameter(recentCallLog, "$item");
                Intrinsics.checkNotNullParameter(recentAdapter, "this$0");
                Intrinsics.checkNotNullParameter(recentBinding, "$binding");
                // Flipped before the branch, so a now-blocked entry goes to blockAddresses with a
                // callback.
                recentCallLog.blocked = !recentCallLog.blocked;
                if (recentCallLog.blocked) {
                    // Blocking passes a HideKeyboardTask from the call log package, not the
                    // HideKeyboardAction of kinds 0 and 1.
                    recentAdapter.blockAddresses.execute(CollectionsKt.listOf(recentCallLog.number), new HideKeyboardTask(recentAdapter));
                } else {
                    ExecutableUseCase.executeWith(recentAdapter.unblockAddresses, CollectionsKt.listOf(recentCallLog.number));
                }
                ItemOptionsBinding recentOptions = recentBinding.options;
                recentOptions.imageBlock.setImageResource(R.drawable.ic_block);
                String recentBlockLabel = recentOptions.rootView.getContext().getString(recentCallLog.blocked ? R.string.unblock : R.string.block);
                TextView recentBlockText = recentOptions.textBlock;
                recentBlockText.setText(recentBlockLabel);
                return;
        }
    }

    /**
     * Arguments come in the order item, owner, binding, kind, which differs from the field order;
     * nothing is checked until a click.
     */
    public ActionClickListener(Object item, Object owner, Object binding, int kind) {
        this.kind = kind;
        this.item = item;
        this.owner = owner;
        this.binding = binding;
    }
}
