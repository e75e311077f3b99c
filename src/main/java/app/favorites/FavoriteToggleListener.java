/*
 * Captures a row's position and binding when constructed, and on click hands them to the host
 * adapter as a Pair. The variant decides which adapter receives the pair and how. The position is
 * the one given at construction, not one read at click time.
 */
package app.favorites;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import app.calllog.history.CallLogHistoryAdapter;
import app.ui.BaseBindingAdapter;
import binding.ItemCallLogHistoryBinding;
import binding.ItemContactFrequentBinding;
import kotlin.Pair;

/**
 * Forwards a toggle with a position and a row binding. Variant 0 pairs FrequentContactsAdapter with a
 * frequent-contact binding; other variants pair CallLogHistoryAdapter with a call-log binding.
 */
public final class FavoriteToggleListener implements View.OnClickListener {
   public final int variant;
   public final BaseBindingAdapter adapter;
   public final int position;
   public final ViewBinding binding;

   @Override
   public final void onClick(View view) {
      int variant = this.variant;
      int position = this.position;
      ViewBinding binding = this.binding;
      BaseBindingAdapter adapter = this.adapter;
      switch (variant) {
         case 0: {
            FrequentContactsAdapter favoritesAdapter = (FrequentContactsAdapter) adapter;
            ItemContactFrequentBinding frequentBinding = (ItemContactFrequentBinding) binding;
            Intrinsics.checkNotNullParameter(favoritesAdapter, "this$0");
            Intrinsics.checkNotNullParameter(frequentBinding, "$binding");
            // The frequent adapter receives the pair through its selectItem method. The history
            // branch below instead writes the adapter's field directly.
            favoritesAdapter.selectItem(new Pair<>(position, frequentBinding));
            return;
         }
         default: {
            CallLogHistoryAdapter recentCalls = (CallLogHistoryAdapter) adapter;
            ItemCallLogHistoryBinding historyBinding = (ItemCallLogHistoryBinding) binding;
            Intrinsics.checkNotNullParameter(recentCalls, "this$0");
            Intrinsics.checkNotNullParameter(historyBinding, "$binding");
            // The new pair replaces any earlier expandedItem. For example, clicking the row at
            // position 3 after the one at 1 leaves the pair (3, binding of that row).
            recentCalls.expandedItem = new Pair<>(position, historyBinding);
            return;
         }
      }
   }

   public FavoriteToggleListener(BaseBindingAdapter adapter, int position, ViewBinding binding, int variant) {
      this.variant = variant;
      this.adapter = adapter;
      this.position = position;
      this.binding = binding;
   }
}
