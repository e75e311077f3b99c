package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.dialpad

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

/** The dialpad's number field: digits come from the keypad, so no soft keyboard opens on it. */
class DigitsEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    init {
        showSoftInputOnFocus = false
    }
}
