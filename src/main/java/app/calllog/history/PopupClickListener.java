/*
 * Tracks the open options panel through the adapter's expandedItem pair of position and binding,
 * where -1 as the position means nothing is open. A tap on the open row closes it and clears the
 * pair. A tap on another row first tries to close the old panel, then animates this one open from
 * zero to the _120sdp height and stores its pair. The row's click overlay is disabled before each
 * animation and handed to the animation's callbacks.
 */
package app.calllog.history;

import app.search.PopupActionCallback;
import app.search.PopupDismissCallback;
import app.search.PopupSecondaryCallback;
import app.search.PopupToggleCallback;

import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.search.SearchAdapter;
import app.ui.BaseBindingAdapter;
import app.util.ResourceCompat;

import binding.ItemSearchBinding;
import binding.ItemCallLogHistoryBinding;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import kotlin.Pair;

/**
 * Opens or closes a row's options panel. kind picks the casts: 0 means a CallLogHistoryAdapter
 * with an ItemCallLogHistoryBinding, and any other value means a SearchAdapter with an
 * ItemSearchBinding.
 */
public final class PopupClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseBindingAdapter owner;
    /**
     * The row's position when the listener was made; it is stored in expandedItem and compared
     * with the stored value on later taps.
     */
    public final int position;
    public final ViewBinding binding;

    @Override
    public final void onClick(View view) {
        // Sentinel stored in expandedItem to mean no row is open. The checks below compare against
        // a literal -1, so both must change together.
        int noRowOpen = -1;
        switch (this.kind) {
            case 0:
                CallLogHistoryAdapter adapter = (CallLogHistoryAdapter) this.owner;
                ItemCallLogHistoryBinding binding = (ItemCallLogHistoryBinding) this.binding;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$binding");
                // Built before any check, but stored only when this row is being opened.
                Pair<Integer, ItemCallLogHistoryBinding> pair = new Pair<>(this.position, binding);
                // The pair's first value is unboxed here, so expandedItem must never hold a null
                // position.
                int openPosition = adapter.expandedItem.getFirst().intValue();
                if (openPosition != -1) {
                    if (openPosition != this.position) {
                        ItemCallLogHistoryBinding openBinding = adapter.expandedItem.getSecond();
                        // A null binding for the old row skips the close, and only the new row
                        // opens.
                        if (openBinding != null) {
                            LinearLayoutManager linearLayoutManager = adapter.layoutManager;
                            // Only collapse the previously expanded item while it is near the visible range
                            boolean itemBound = linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() - 3 <= adapter.expandedItem.getFirst().intValue() && adapter.expandedItem.getFirst().intValue() < linearLayoutManager.findLastVisibleItemPosition() + 3;
                            // With visible positions 10 to 15, stored positions 7 through 17 pass;
                            // a row outside that window is left alone.
                            if (!itemBound) {
                                openBinding = null;
                            }
                            if (openBinding != null) {
                                // The old row is collapsed through expandOption, the same call
                                // used below when the open row itself is tapped.
                                adapter.expandOption(openBinding);
                            }
                        }
                    } else {
                        // Tapping the open row passes it to expandOption, resets the pair to -1
                        // and returns before the open animation.
                        adapter.expandOption(binding);
                        adapter.expandedItem = new Pair<>(noRowOpen, null);
                        return;
                    }
                }
                // Disabled before the animation starts; EnableClickableLambda turns it back on, so
                // the row's clicks stay off until that callback runs.
                binding.viewClicks.setClickable(false);
                Context context = adapter.context;
                // Animates from 0 to the _120sdp dimension, truncated to an int, with
                // OptionHeightSetter as the first callback.
                util.Animations.animateInt(context, 0, (int) ResourceCompat.getDimension(context, R.dimen._120sdp), new OptionHeightSetter(binding), new EnableClickableLambda(binding));
                // Stored right after the animation starts, so the next tap on any row already sees
                // this row as open.
                adapter.expandedItem = pair;
                return;
            default:
                SearchAdapter searchAdapter = (SearchAdapter) this.owner;
                ItemSearchBinding searchBinding = (ItemSearchBinding) this.binding;
                Intrinsics.checkNotNullParameter(searchAdapter, "this$0");
                Intrinsics.checkNotNullParameter(searchBinding, "$binding");
                Pair<Integer, ItemSearchBinding> searchPair = new Pair<>(this.position, searchBinding);
                // Search rows read the same pair, but they close the old panel with an animation
                // directly, not through expandOption, and without the visibility window used for
                // history rows.
                int searchOpenPosition = searchAdapter.expandedItem.getFirst().intValue();
                Context searchContext = searchAdapter.context;
                if (searchOpenPosition != -1) {
                    if (searchOpenPosition == this.position) {
                        // Closing runs the animation in reverse, from _120sdp down to 0, with
                        // PopupDismissCallback and PopupActionCallback, then clears the pair.
                        searchBinding.viewCallLogClicks.setClickable(false);
                        util.Animations.animateInt(searchContext, (int) ResourceCompat.getDimension(searchContext, R.dimen._120sdp), 0, new PopupDismissCallback(searchBinding), new PopupActionCallback(searchBinding));
                        searchAdapter.expandedItem = new Pair<>(noRowOpen, null);
                        return;
                    }
                    // A different row first closes the row opened before, as a second tap on it would.
                    ItemSearchBinding openSearchBinding = searchAdapter.expandedItem.getSecond();
                    // A null binding for the old row skips the close, and the new row still opens.
                    if (openSearchBinding != null) {
                        openSearchBinding.viewCallLogClicks.setClickable(false);
                        util.Animations.animateInt(searchContext, (int) ResourceCompat.getDimension(searchContext, R.dimen._120sdp), 0, new PopupDismissCallback(openSearchBinding), new PopupActionCallback(openSearchBinding));
                    }
                }
                searchBinding.viewCallLogClicks.setClickable(false);
                // Opening mirrors the history branch, with PopupToggleCallback and
                // PopupSecondaryCallback in place of the history callbacks.
                util.Animations.animateInt(searchContext, 0, (int) ResourceCompat.getDimension(searchContext, R.dimen._120sdp), new PopupToggleCallback(searchBinding), new PopupSecondaryCallback(searchBinding));
                searchAdapter.expandedItem = searchPair;
                return;
        }
    }

    /**
     * Stores owner, position, binding and kind as given; the casts for kind happen only when a
     * click arrives.
     */
    public PopupClickListener(BaseBindingAdapter owner, int position, ViewBinding binding, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.binding = binding;
    }
}
