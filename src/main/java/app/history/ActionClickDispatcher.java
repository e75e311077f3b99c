/*
 * Reacts to taps on one of two screens, chosen by kind when the dispatcher is built. Kind 0 treats
 * the target as the history screen and resets its filter to all calls. Any other kind treats the
 * target as the main screen and deletes the last character of its address field. A target of the
 * wrong screen type fails with ClassCastException on the first tap.
 */
package app.history;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import com.basic.common.widget.LsTextView;

public final class ActionClickDispatcher implements View.OnClickListener {
    /**
     * 0 selects the history filter reset; every other value selects the delete action on the main
     * screen.
     */
    public final int   kind;
    public final BaseActivity target;

    public ActionClickDispatcher(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        BaseActivity baseActivity = this.target;
        switch (kind) {
            case 0:
                HistoryActivity historyActivity = (HistoryActivity) baseActivity;
                int i = HistoryActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                // HistoryListUpdater reads filterType 0 as keep every call log entry.
                historyActivity.filterType = 0;
                historyActivity.selectFilter(100, 0, "All");
                return;
            default:
                MainActivity mainActivity = (MainActivity) baseActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                CharSequence text = ((LsTextView) mainActivity.findCachedView(R.id.editAddress)).getText();
                // Removes the last typed character.
                if (!(text == null || text.length() == 0)) {
                    TextView editAddress = (LsTextView) mainActivity.findCachedView(R.id.editAddress);
                    CharSequence addressText = ((LsTextView) mainActivity.findCachedView(R.id.editAddress)).getText();
                    Intrinsics.checkNotNullExpressionValue(addressText, "editAddress.text");

                    CharSequence currentText = ((LsTextView) mainActivity.findCachedView(R.id.editAddress)).getText();
                    editAddress.setText(addressText.subSequence(0, currentText.length() - 1).toString());
                }
                return;
        }
    }
}
