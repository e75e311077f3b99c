package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling

import call.color.flash.phone.callerscreen.flashlight.launcher.common.widget.LsKeypadView

/** Maps a click on a dialpad key to the key's text, which the layout keeps in its tag. */
class TextMapper(private val keypad: LsKeypadView) : (Any) -> String {
    override fun invoke(click: Any): String = keypad.tag.toString()
}
