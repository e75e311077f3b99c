package app.analytics

import android.os.Bundle
import com.zipoapps.premiumhelper.PremiumHelper

/** The dialer's event log; events go to PremiumHelper's analytics. */
class Analytics private constructor() {

    val eventLogger: Analytics get() = this

    fun logEvent(name: String, vararg params: Bundle) {
        PremiumHelper.getInstance().analytics.sendEvent(name, *params)
    }

    /** Logs that a call action ran. */
    fun send() = logEvent("call_action")

    companion object {
        private val instance = Analytics()

        @JvmStatic
        fun current(): Analytics = instance

        @JvmStatic
        fun getInstance(): Analytics = instance
    }
}
