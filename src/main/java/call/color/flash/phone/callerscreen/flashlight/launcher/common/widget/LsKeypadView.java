package call.color.flash.phone.callerscreen.flashlight.launcher.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One dialpad key: a container whose child R.id.viewClicks takes the taps; its tag holds the key's text.
 */
public class LsKeypadView extends android.widget.RelativeLayout {
    public LsKeypadView(Context context) {
        super(context);
    }

    public LsKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
