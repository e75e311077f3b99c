/*
 * Applies a newly loaded call-log list to RecentFragment's adapter. It clears the expanded row,
 * sets the new items, and calls notifyDataSetChanged only after the fragment has paused once.
 * ListLoadedHandler creates this task and hands it to ResourceCompat.runOnMainThread.
 */
package app.calllog;

import app.calllog.history.CallLogHistoryAdapter;

import app.calllog.model.CallLogEntry;

import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UpdateAdapterTask extends Lambda implements Function0 {
    public final List<CallLogEntry> items;
    public final RecentFragment fragment;

    public UpdateAdapterTask(RecentFragment recentFragment, List<CallLogEntry> items) {
        super(0);
        this.fragment = recentFragment;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Resetting to (-1, null) before setItems means no row stays expanded. -1 matches no
        // adapter position, so an index from the old list is not applied to rows that have
        // shifted.
        this.fragment.getCallLogAdapter().expandedItem = new Pair<>(-1, null);
        CallLogHistoryAdapter callLogAdapter = this.fragment.getCallLogAdapter();
        // Throws NullPointerException, labelled "it", if the loaded list is null, before the
        // adapter is touched.
        Intrinsics.checkNotNullExpressionValue(this.items, "it");
        callLogAdapter.setItems(this.items);
        // The first load skips notifyDataSetChanged. Once onPause sets initialLoad to false, every new
        // list triggers a full refresh.
        if (!this.fragment.initialLoad) {
            this.fragment.getCallLogAdapter().notifyDataSetChanged();
        }
        return Unit.INSTANCE;
    }
}
