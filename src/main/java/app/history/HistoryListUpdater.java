/*
 * Refreshes the history screen's call log list. Each new list is filtered by the screen's current
 * filterType, and the result goes to the screen's adapter. The adapter must be assigned before the
 * first update, or UninitializedPropertyAccessException is thrown.
 */
package app.history;

import android.provider.CallLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.calllog.model.CallLogEntry;
import app.ui.BaseBindingAdapter;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HistoryListUpdater extends Lambda implements Function1 {
    public final HistoryActivity activity;

    public HistoryListUpdater(HistoryActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        List list = (List) value;
        HistoryActivity activity = this.activity;
        BaseBindingAdapter baseBindingAdapter = activity.callLogAdapter;
        if (baseBindingAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogAdapter");
            throw null;
        }
        ArrayList shownEntries;
        // Only filterType 0 keeps everything; any other value keeps missed calls only. Example:
        // five entries, two of them missed, give a list of two.
        if (activity.filterType == 0) {
            // A new list is built, so the adapter never holds the list it was handed.
            shownEntries = new ArrayList((Collection) list);
        } else {
            ArrayList entries = new ArrayList((Collection) list);
            ArrayList  missedCalls = new ArrayList();
            for (Object entry : entries) {
                CallLogEntry callLogEntry = (CallLogEntry) entry;
                // Entries are matched against the platform's missed call type. Incoming, outgoing
                // and every other type are left out.
                if (callLogEntry.type == CallLog.Calls.MISSED_TYPE) {
                    missedCalls.add(entry);
                }
            }
            shownEntries = missedCalls;
        }
        baseBindingAdapter.setItems(shownEntries);
        // Unit is returned only because Function1 must return a value.
        return Unit.INSTANCE;
    }
}
