package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.accessibilityservice.AccessibilityService
import android.view.accessibility.AccessibilityEvent

/**
 * The call recorder's accessibility service: while it is switched on, the app may record the
 * microphone during calls (CallRecService). It reacts to no event.
 */
class MyRecordAccessibilityService : AccessibilityService() {
    override fun onAccessibilityEvent(event: AccessibilityEvent?) {}

    override fun onInterrupt() {}
}
