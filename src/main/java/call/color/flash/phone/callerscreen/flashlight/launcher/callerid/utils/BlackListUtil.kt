package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.block.SpamListDBHelper

/** Whether a number (written with or without spaces, dashes and brackets) is on a list. */
object BlackListUtil {
    fun isInBlacklist(helper: BlackListDBHelper, number: String): Boolean =
        helper.getBlackNumberID(number.replace(Regex("[ ()-]"), "")).id != -1L

    fun isInSpamlist(helper: SpamListDBHelper, number: String): Boolean =
        helper.getSpamID(number.replace(Regex("[ ()-]"), "")).id != -1L
}
