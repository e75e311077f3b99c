package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.content.Context
import android.content.SharedPreferences
import call.color.flash.phone.callerscreen.flashlight.launcher.AppController

/**
 * The app's session preferences: the purchase record ("" = not bought; only the billing flow of
 * InAppActivity records one) and the after-call key that keeps the after-call popup to one a call.
 */
class SessionManager private constructor() {
    private val preferences: SharedPreferences =
        AppController.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun dialer_getKeySaveBuyInApp(): String = preferences.getString(KEY_BUY_IN_APP, "") ?: ""

    fun dialer_setKeySaveBuyInApppppp(value: String) {
        preferences.edit().putString(KEY_BUY_IN_APP, value).apply()
    }

    fun getKeySaveBackEndCall(): String = preferences.getString(KEY_BACK_END_CALL, "") ?: ""

    fun setKeySaveBackkk(value: String) {
        preferences.edit().putString(KEY_BACK_END_CALL, value).apply()
    }

    /** Lets the next call end show the after-call popup again. */
    fun removeSessionEndCall() {
        preferences.edit().remove(KEY_BACK_END_CALL).apply()
    }

    companion object {
        private const val PREFS_NAME = "SESSION_MANAGER"
        private const val KEY_BUY_IN_APP = "KEY_BUY_IN_APP"
        private const val KEY_BACK_END_CALL = "KEY_BACK_END_CALL"
        private var instance: SessionManager? = null

        @JvmStatic
        fun getInstance(): SessionManager = instance ?: SessionManager().also { instance = it }
    }
}
