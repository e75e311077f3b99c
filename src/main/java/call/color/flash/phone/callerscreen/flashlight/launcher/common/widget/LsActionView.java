package call.color.flash.phone.callerscreen.flashlight.launcher.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One in-call action (mute, dialpad, speaker): a container whose child R.id.viewClicks takes the taps.
 */
public class LsActionView extends android.widget.RelativeLayout {
    public LsActionView(Context context) {
        super(context);
    }

    public LsActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
