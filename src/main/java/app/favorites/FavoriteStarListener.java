/*
 * On click, flips a row's starred flag and persists the change through the adapter's mark or
 * unmark use case, then redraws the row's star icon and label. Variant 0 handles a Contact in
 * FrequentContactsAdapter and sends all of its phone addresses. Any other variant handles a
 * CallLogEntry in CallLogHistoryAdapter and sends its one number. The flag on the item changes
 * before the use case runs, so the icon and text match the new state straight away.
 */
package app.favorites;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.calllog.history.CallLogHistoryAdapter;
import app.calllog.HideKeyboardTask;
import app.ui.BaseBindingAdapter;
import binding.ItemCallLogHistoryBinding;
import binding.ItemContactFrequentBinding;
import binding.ItemOptionsBinding;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import app.calllog.model.CallLogEntry;
import kotlin.collections.CollectionsKt;
import contacts.Contact;
import contacts.Phone;
import kotlin.collections.CollectionsKt;
import app.rx.ExecutableUseCase;

import java.util.ArrayList;
import java.util.List;

public final class FavoriteStarListener implements View.OnClickListener {
   public final int variant;
   public final Object item;
   public final BaseBindingAdapter adapter;
   public final ViewBinding binding;

   @Override
   public final void onClick(View view) {
      int variant = this.variant;
      // These resource ids are used by both branches to draw the starred state.
      int unFavoriteText = R.string.un_favorite;
      int starFilled = R.drawable.ic_star_filled;
      ViewBinding binding = this.binding;
      BaseBindingAdapter adapter = this.adapter;
      Object item = this.item;
      switch (variant) {
         case 0: {
            Contact contact = (Contact) item;
            FrequentContactsAdapter favoritesAdapter = (FrequentContactsAdapter) adapter;
            ItemContactFrequentBinding frequentBinding = (ItemContactFrequentBinding) binding;
            Intrinsics.checkNotNullParameter(contact, "$item");
            Intrinsics.checkNotNullParameter(favoritesAdapter, "this$0");
            Intrinsics.checkNotNullParameter(frequentBinding, "$binding");
            // XOR with true flips the field in place and yields the new value. For example, false
            // becomes true, so this branch takes the marking path.
            boolean starred = contact.starred ^= true;
            Iterable phones = contact.phones;
            if (starred) {
               // collectionSizeOrDefault presizes the list to the size of phones when it is a
               // Collection, and to 10 otherwise.
               ArrayList addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));
               for (Phone phone : (Iterable<Phone>) phones) {
                  addresses.add(phone.address);
               }

               // Marking is given a completion callback that hides the keyboard through the
               // adapter's activity reference. Unmarking below passes no callback.
               ReferencedActivityAction onDone = new ReferencedActivityAction(favoritesAdapter);
               favoritesAdapter.markFavorites.execute(addresses, onDone);
            } else {
               ArrayList addresses = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(phones, 10));
               for (Phone phone : (Iterable<Phone>) phones) {
                  addresses.add(phone.address);
               }

               ExecutableUseCase.executeWith(favoritesAdapter.unmarkFavorites, addresses);
            }

            // The icon and label are chosen from the flag just toggled. Starred shows the filled
            // star with un-favorite text, and unstarred shows the outline star with add-favorite
            // text.
            ItemOptionsBinding options = frequentBinding.options;
            options.imageFavorite.setImageResource(!contact.starred ? R.drawable.ic_star : starFilled);
            String text = options.rootView.getContext().getString(!contact.starred ? R.string.add_favorite : unFavoriteText);
            options.textFavorite.setText(text);
            return;
         }
         default: {
            CallLogEntry entry = (CallLogEntry) item;
            CallLogHistoryAdapter recentCalls = (CallLogHistoryAdapter) adapter;
            ItemCallLogHistoryBinding historyBinding = (ItemCallLogHistoryBinding) binding;
            Intrinsics.checkNotNullParameter(entry, "$item");
            Intrinsics.checkNotNullParameter(recentCalls, "this$0");
            Intrinsics.checkNotNullParameter(historyBinding, "$binding");
            // This is the same toggle for a call-log entry. Only its single number is sent,
            // wrapped as a one-element list.
            boolean starred = entry.starred ^= true;
            String number = entry.number;
            if (starred) {
               List numbers = CollectionsKt.listOf(number);
               // Here a HideKeyboardTask built from the history adapter is passed as the
               // completion callback for marking.
               HideKeyboardTask onDone = new HideKeyboardTask(recentCalls);
               recentCalls.markFavorites.execute(numbers, onDone);
            } else {
               List numbers = CollectionsKt.listOf(number);
               ExecutableUseCase.executeWith(recentCalls.unmarkFavorites, numbers);
            }

            ItemOptionsBinding options = historyBinding.options;
            options.imageFavorite.setImageResource(!entry.starred ? R.drawable.ic_star : starFilled);
            String text = options.rootView.getContext().getString(!entry.starred ? R.string.add_favorite : unFavoriteText);
            options.textFavorite.setText(text);
            return;
         }
      }
   }

   public FavoriteStarListener(Object item, BaseBindingAdapter adapter, ViewBinding binding, int variant) {
      this.variant = variant;
      this.item = item;
      this.adapter = adapter;
      this.binding = binding;
   }
}
