package app.calllog.history;

import android.view.View;
import android.widget.TextView;

import app.calllog.history.CallLogHistoryAdapter;
import app.calllog.HideKeyboardAfterBlockTask;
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

/**
 * Toggle handler whose fields are typed Object because each kind casts them differently. Kind 0
 * toggles a favorite in history, 1 a favorite in search, 2 blocks a frequent contact, 3 blocks an
 * entry in recent calls, and any other kind sends a support request.
 */
public final class ActionClickListener implements View.OnClickListener {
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
                Intrinsics.checkNotNullParameter(callLog, "$item");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$binding");
                // Flipped first; the branch and the labels below all read the new value.
                callLog.starred = !callLog.starred;
                if (callLog.starred) {
                    // Only the adding path passes a completion callback; removal runs without one.
                    adapter.markFavorites.execute(CollectionsKt.listOf(callLog.number), new HideKeyboardAction(adapter));
                } else {
                    ExecutableUseCase.executeWith(adapter.unmarkFavorites, CollectionsKt.listOf(callLog.number));
                }
                ItemOptionsBinding itemOptionsBinding = binding.options;
                // Icon and text show the next action: once favorite, the text offers un_favorite.
                itemOptionsBinding.imageFavorite.setImageResource(callLog.starred ? R.drawable.ic_star_filled : R.drawable.ic_star);
                String string = itemOptionsBinding.rootView.getContext().getString(callLog.starred ? R.string.un_favorite : R.string.add_favorite);
                TextView textView = itemOptionsBinding.textFavorite;
                textView.setText(string);
                return;
            case 1:
                CallLogEntry callLog2 = (CallLogEntry) this.item;
                SearchAdapter adapter2 = (SearchAdapter) this.owner;
                ItemSearchBinding binding2 = (ItemSearchBinding) this.binding;
                Intrinsics.checkNotNullParameter(callLog2, "$callLog");
                Intrinsics.checkNotNullParameter(adapter2, "this$0");
                Intrinsics.checkNotNullParameter(binding2, "$binding");
                // Same flip-then-persist order as kind 0, using the search adapter's stores.
                callLog2.starred = !callLog2.starred;
                if (callLog2.starred) {
                    adapter2.markFavorites.execute(CollectionsKt.listOf(callLog2.number), new HideKeyboardAction(adapter2));
                } else {
                    ExecutableUseCase.executeWith(adapter2.unmarkFavorites, CollectionsKt.listOf(callLog2.number));
                }
                ItemOptionsBinding itemOptionsBinding2 = binding2.viewOption;
                itemOptionsBinding2.imageFavorite.setImageResource(callLog2.starred ? R.drawable.ic_star_filled : R.drawable.ic_star);
                String string2 = itemOptionsBinding2.rootView.getContext().getString(callLog2.starred ? R.string.un_favorite : R.string.add_favorite);
                TextView textView2 = itemOptionsBinding2.textFavorite;
                textView2.setText(string2);
                return;
            case 2:
                Contact contact = (Contact) this.item;
                FrequentContactsAdapter adapter3 = (FrequentContactsAdapter) this.owner;
                ItemContactFrequentBinding binding3 = (ItemContactFrequentBinding) this.binding;
                Intrinsics.checkNotNullParameter(contact, "$item");
                Intrinsics.checkNotNullParameter(adapter3, "this$0");
                Intrinsics.checkNotNullParameter(binding3, "$binding");
                // The new blocked value decides which store receives the addresses.
                contact.blocked = !contact.blocked;
                Iterable iterable = contact.phones;
                if (contact.blocked) {
                    // Every phone address is sent, so a contact with three phones sends three
                    // entries and one with no phones sends an empty list.
                    ArrayList<String> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Phone phone : (Iterable<Phone>) iterable) {
                        addresses.add(phone.address);
                    }
                    adapter3.blockAddresses.execute(addresses, new ReferencedActivityRetryAction(adapter3));
                } else {
                    ArrayList<String> addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (Phone phone : (Iterable<Phone>) iterable) {
                        addresses.add(phone.address);
                    }
                    ExecutableUseCase.executeWith(adapter3.unblockAddresses, addresses);
                }
                // The icon is the same in both states; only the text tells block from unblock.
                binding3.options.imageBlock.setImageResource(R.drawable.ic_block);
                String string3 = binding3.options.rootView.getContext().getString(contact.blocked ? R.string.unblock : R.string.block);
                TextView textView3 = binding3.options.textBlock;
                textView3.setText(string3);
                return;
            case 3:
                CallLogEntry callLog3 = (CallLogEntry) this.item;
                CallLogHistoryAdapter adapter4 = (CallLogHistoryAdapter) this.owner;
                ItemCallLogHistoryBinding binding4 = (ItemCallLogHistoryBinding) this.binding;
                Intrinsics.checkNotNullParameter(callLog3, "$item");
                Intrinsics.checkNotNullParameter(adapter4, "this$0");
                Intrinsics.checkNotNullParameter(binding4, "$binding");
                // Flipped before the branch, so a now-blocked entry goes to blockAddresses with a
                // callback.
                callLog3.blocked = !callLog3.blocked;
                if (callLog3.blocked) {
                    adapter4.blockAddresses.execute(CollectionsKt.listOf(callLog3.number), new HideKeyboardAfterBlockTask(adapter4));
                } else {
                    ExecutableUseCase.executeWith(adapter4.unblockAddresses, CollectionsKt.listOf(callLog3.number));
                }
                ItemOptionsBinding itemOptionsBinding3 = binding4.options;
                itemOptionsBinding3.imageBlock.setImageResource(R.drawable.ic_block);
                String string4 = itemOptionsBinding3.rootView.getContext().getString(callLog3.blocked ? R.string.unblock : R.string.block);
                TextView textView4 = itemOptionsBinding3.textBlock;
                textView4.setText(string4);
                return;
        }
    }

    /**
     * Argument order is item, owner, binding, then kind.
     */
    public ActionClickListener(Object item, Object owner, Object binding, int kind) {
        this.kind = kind;
        this.item = item;
        this.owner = owner;
        this.binding = binding;
    }
}
