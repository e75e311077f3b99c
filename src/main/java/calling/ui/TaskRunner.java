package calling.ui;

import kotlin.jvm.internal.Intrinsics;
import android.widget.LinearLayout;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        // Type 0 is CallingActivity's; the other types of the merged original ran library code and
        // are left out.
        switch (this.type) {
            case 0:
                CallingActivity activity = (CallingActivity) this.target;
                int i = CallingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                LinearLayout linearLayout = (LinearLayout) activity.findViewCached(R.id.viewAction);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "viewAction");
                // 0 is View.VISIBLE, which reveals the action row.
                linearLayout.setVisibility(0);
                return;
        }
    }

    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
