/*
 * One long-click listener class covers two cases chosen by type. Type 0 clears the calling
 * activity's address field and consumes the event. Any other type passes the view to a Kotlin
 * function target and returns its Boolean result as the consumed flag.
 */
package calling.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.basic.common.widget.LsTextView;

public final class LongClickListener implements View.OnLongClickListener {
    public final int type;
    public final Object target;

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                // Here target must be a CallingActivity; any other object throws
                // ClassCastException.
                CallingActivity activity = (CallingActivity) this.target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ((LsTextView) activity.findViewCached(R.id.editAddress)).setText("");
                return true;
            default:
                Function1 function = (Function1) this.target;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                // The function must return a Boolean, or the cast throws ClassCastException.
                return ((Boolean) function.invoke(view)).booleanValue();
        }
    }

    public LongClickListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
