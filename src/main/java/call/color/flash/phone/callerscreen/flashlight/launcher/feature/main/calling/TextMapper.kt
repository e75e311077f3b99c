package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling

import call.color.flash.phone.callerscreen.flashlight.launcher.common.widget.LsKeypadView

/** A click on a dialpad key becomes the key's text (its tag). */
class TextMapper(private val keypad: LsKeypadView) : (Any) -> String {
    override fun invoke(click: Any): String = keypad.tag.toString()
}
