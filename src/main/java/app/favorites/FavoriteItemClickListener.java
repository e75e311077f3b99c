/*
 * On click, reads the row's item at the holder's current adapter position and publishes it to the
 * host adapter's subject. The item is looked up at click time, not captured when the row was
 * bound.
 */
package app.favorites;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.calllog.history.CallLogHistoryAdapter;
import app.ui.BaseBindingAdapter;
import app.ui.BindingViewHolder;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener serves two hosts. Variant 0 expects a FrequentContactsAdapter, and any other value a
 * CallLogHistoryAdapter; a mismatch fails at the cast.
 */
public final class FavoriteItemClickListener implements View.OnClickListener {
   public final int variant;
   public final BaseBindingAdapter adapter;
   public final BindingViewHolder holder;

   @Override
   public final void onClick(View view) {
      int variant = this.variant;
      // The holder is stored at construction, so the position is read fresh on every click.
      RecyclerView.ViewHolder holder = this.holder;
      BaseBindingAdapter adapter = this.adapter;
      switch (variant) {
         case 0: {
            FrequentContactsAdapter favoritesAdapter = (FrequentContactsAdapter) adapter;
            Intrinsics.checkNotNullParameter(favoritesAdapter, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            // getAdapterPosition reflects moves since binding. For example, a row bound at 2 that
            // shifted to 4 publishes the item now at 4.
            Object item = favoritesAdapter.getItem(holder.getAdapterPosition());
            favoritesAdapter.clickSubject.onNext((contacts.Contact) item);
            return;
         }
         default: {
            CallLogHistoryAdapter recentCalls = (CallLogHistoryAdapter) adapter;
            Intrinsics.checkNotNullParameter(recentCalls, "this$0");
            Intrinsics.checkNotNullParameter(holder, "$this_apply");
            Object item = recentCalls.getItem(holder.getAdapterPosition());
            // The history adapter publishes the item as an untyped object, whereas variant 0 casts
            // it to Contact first.
            recentCalls.selectedItems.onNext(item);
            return;
         }
      }
   }

   public FavoriteItemClickListener(BaseBindingAdapter adapter, BindingViewHolder holder, int variant) {
      this.variant = variant;
      this.adapter = adapter;
      this.holder = holder;
   }
}
