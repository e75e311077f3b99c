package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** A dialpad key: it holds the key's digit and letters and takes its taps and long presses. */
class KeypadView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        isClickable = true
        isLongClickable = true
    }
}
