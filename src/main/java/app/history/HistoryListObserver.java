/*
 * Lifecycle observer that passes each new value unchanged to the function given at construction.
 * The constructor accepts only a HistoryListUpdater, which filters the list and hands it to the
 * screen's adapter.
 */
package app.history;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;

public final class HistoryListObserver implements Observer {
    public final Function1 function;

    public HistoryListObserver(HistoryListUpdater historyListUpdater) {
        this.function = historyListUpdater;
    }

    @Override
    public final void onChanged(Object value) {
        int i = HistoryActivity.DEFAULT_VALUE;
        Function1 function = this.function;
        // Throws if the function is null, before any value is forwarded.
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }
}
