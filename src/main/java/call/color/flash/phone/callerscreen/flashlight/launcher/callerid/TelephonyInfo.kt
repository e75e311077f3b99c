package call.color.flash.phone.callerscreen.flashlight.launcher.callerid

import android.content.Context
import android.telephony.TelephonyManager

/** The SIM slots of the device. */
class TelephonyInfo private constructor(private val telephonyManager: TelephonyManager) {

    /** Whether a second SIM is in and ready. */
    fun truecall_phone_isSIM2Ready(): Boolean =
        telephonyManager.phoneCount > 1 && telephonyManager.getSimState(1) == TelephonyManager.SIM_STATE_READY

    companion object {
        @JvmStatic
        fun getInstance(context: Context): TelephonyInfo =
            TelephonyInfo(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
    }
}
