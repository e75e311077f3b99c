package app.history;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.TextView;

import app.ui.BaseActivity;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import com.basic.common.widget.LsTextView;

/**
 * kind 0 shows all calls in HistoryActivity, and any other kind deletes one character in
 * MainActivity's editAddress. target must match, or the cast throws.
 */
public final class ActionClickDispatcher implements View.OnClickListener {
    public final int   kind;
    public final BaseActivity target;

    public ActionClickDispatcher(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.target = baseActivity;
    }

    @Override
    public final void onClick(View view) {
        int id = this.kind;
        BaseActivity baseActivity = this.target;
        switch (id) {
            case 0:
                HistoryActivity historyActivity = (HistoryActivity) baseActivity;
                int i = HistoryActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(historyActivity, "this$0");
                // filterType 0 makes HistoryListUpdater pass every entry through unfiltered.
                historyActivity.filterType = 0;
                historyActivity.selectFilter(100, 0, "All");
                return;
            default:
                MainActivity mainActivity = (MainActivity) baseActivity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                Object      findCachedView = mainActivity.findCachedView(R.id.editAddress);
                CharSequence text          = ((LsTextView) findCachedView).getText();
                // Removes the last typed character.
                if (!(text == null || text.length() == 0)) {
                    TextView   lsTextView = (LsTextView) mainActivity.findCachedView(R.id.editAddress);
                    Object     ls         = mainActivity.findCachedView(R.id.editAddress);
                    CharSequence text1 = ((LsTextView) ls).getText();
                    Intrinsics.checkNotNullExpressionValue(text1, "editAddress.text");

                    Object     aL        = mainActivity.findCachedView(R.id.editAddress);
                    CharSequence aText  = ((LsTextView) aL).getText();
                    // Example: "555" becomes "55". The empty check above leaves an empty field
                    // alone.
                    lsTextView.setText(text1.subSequence(0, aText.length() - 1).toString());
                }
                return;
        }
    }
}
