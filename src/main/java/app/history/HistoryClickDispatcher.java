/*
 * Handles clicks for three screens, chosen by kind when the dispatcher is built. Kind 0 closes the
 * history screen. Kind 1 opens search on the main screen. Any other kind deletes the last
 * character of the calling screen's address field. The target must match the kind, or the cast
 * fails with ClassCastException when the view is tapped.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.basic.common.widget.LsTextView;

public final class HistoryClickDispatcher implements View.OnClickListener {
    /**
     * 0 closes history, 1 opens search, and any other value edits the calling screen's address.
     */
    public final int           kind;
    public final BaseActivity target;

    public HistoryClickDispatcher(BaseActivity target,int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BaseActivity baseActivity = this.target;
        switch (kind) {
            case 0: {
                Activity historyActivity = (HistoryActivity) baseActivity;
                int i = HistoryActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                historyActivity.finish();
            }
            // Without this break, kind 0 would fall into the main screen case, and casting a
            // HistoryActivity to MainActivity would throw.
            break;
            case 1: {
                MainActivity mainActivity = (MainActivity) baseActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showSearch();
            }
            // Without this break, kind 1 would also run the calling screen branch, and its cast
            // would throw.
            break;
            default: {
                CallingActivity callingActivity = (CallingActivity) baseActivity;
                int i = CallingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(callingActivity, "this$0");
                CharSequence text = ((LsTextView) callingActivity.findViewCached(R.id.editAddress)).getText();
                // Removes the last typed character.
                if (!(text == null || text.length() == 0)) {
                    TextView editAddress = (LsTextView) callingActivity.findViewCached(R.id.editAddress);
                    CharSequence addressText = ((LsTextView) callingActivity.findViewCached(R.id.editAddress)).getText();
                    Intrinsics.checkNotNullExpressionValue(addressText, "editAddress.text");
                    CharSequence currentText = ((LsTextView) callingActivity.findViewCached(R.id.editAddress)).getText();
                    editAddress.setText(addressText.subSequence(0, currentText.length() - 1).toString());
                }
                return;
            }
        }
    }

}
