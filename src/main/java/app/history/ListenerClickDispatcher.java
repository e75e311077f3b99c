/*
 * Handles clicks for two screens, chosen by kind. Kind 0 switches the history screen to missed
 * calls only. Kind 1 closes the calling screen's dialpad if it is showing. Any other kind does
 * nothing. The target is typed Object and cast only when the view is tapped, so a mismatched
 * target fails then with ClassCastException.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;


import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

public final class ListenerClickDispatcher implements View.OnClickListener {
    public final int    kind;
    public final Object target;

    public ListenerClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                HistoryActivity historyActivity = (HistoryActivity) target;
                int i = HistoryActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                // filterType 1 makes HistoryListUpdater keep only missed calls.
                historyActivity.filterType = 1;
                historyActivity.selectFilter(0, 100, "Missed");
            }
            // The break keeps kind 0 out of the calling screen branch, whose cast would throw.
            break;
            case 1: {
                CallingActivity callingActivity = (CallingActivity) target;
                int i = CallingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(callingActivity, "this$0");
                // When the dialpad is already hidden, the tap does nothing.
                if (callingActivity.dialpadVisible) {
                    callingActivity.hideDialpad();
                }
            }
            break;
        }
    }
}
