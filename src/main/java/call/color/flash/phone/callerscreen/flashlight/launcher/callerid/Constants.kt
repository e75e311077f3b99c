/*
 * Holds string keys shared across the app and converts telecom call states to readable labels.
 * Each key's value equals its own name, except CAll_SCREEN, whose value carries an extra
 * "_CALLING" suffix. Callers pass these keys as they are, so changing a value changes whatever
 * data was stored or passed under the old string.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid

import android.telecom.Call

class Constants {
    /**
     * Companion members are reached as Constants.KEY_SOUND or Constants.asString(...) without
     * creating a Constants instance.
     */
    companion object {
        const val URL_THEME: String = "URL_THEME"
        const val SETITNG_NAME: String = "SETITNG_NAME"
        const val CAll_SCREEN: String = "CAll_SCREEN_CALLING"
        const val KEY_FLOATING_NOTE: String = "KEY_FLOATING_NOTE"
        const val KEY_LOCK_DOT: String = "KEY_LOCK_DOT"
        const val KEY_DOUBLE_TAP: String = "KEY_DOUBLE_TAP"
        const val KEY_HIDE_DOT: String = "KEY_HIDE_DOT"
        const val KEY_HIDE_ME_CONTACT: String = "KEY_HIDE_ME_CONTACT"
        const val KEY_CONTACT_SUGGESTION: String = "KEY_CONTACT_SUGGESTION"
        const val KEY_BIG_TEXT: String = "KEY_BIG_TEXT"
        const val KEY_SIM_CARD: String = "KEY_SIM_CARD"
        const val KEY_DUAL_SIM: String = "KEY_DUAL_SIM"
        const val KEY_POSITION_HOTSPOT: String = "KEY_POSITION_HOTSPOT"
        const val KEY_AFTER_REBOOT: String = "KEY_AFTER_REBOOT"
        const val KEY_DEFAULT_VIEW: String = "KEY_DEFAULT_VIEW"
        const val KEY_AFTER_CALL: String = "KEY_AFTER_CALL"
        const val KEY_SOUND: String = "KEY_SOUND"

        /**
         * Maps an android.telecom.Call state constant to its name, so Call.STATE_RINGING gives
         * "RINGING" and the call's own state prints as text.
         */
        fun asString(state: Int): String? {
            return when (state) {
                Call.STATE_NEW -> "NEW"
                Call.STATE_DIALING -> "DIALING"
                Call.STATE_RINGING -> "RINGING"
                Call.STATE_HOLDING -> "HOLDING"
                Call.STATE_ACTIVE -> "ACTIVE"
                Call.STATE_DISCONNECTED -> "DISCONNECTED"
                Call.STATE_SELECT_PHONE_ACCOUNT -> "SELECT_PHONE_ACCOUNT"
                Call.STATE_CONNECTING -> "CONNECTING"
                // Any integer not listed, such as a state added in a later API level or a negative
                // value, falls through to "UNKNOWN" rather than null.
                Call.STATE_DISCONNECTING -> "DISCONNECTING"
                else -> "UNKNOWN"
            }
        }
    }
}
