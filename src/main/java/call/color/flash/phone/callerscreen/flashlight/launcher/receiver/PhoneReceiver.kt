/*
 * On each broadcast, sets the Calldorado application's view to the injected CalldoradoView or to
 * null based on a stored flag, then, when the phone state extra reports idle, asks the call-log
 * loader to sync.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.receiver

import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import broadcast.BaseReceiver
import call.color.flash.phone.callerscreen.flashlight.launcher.calldorado.CalldoradoView
import com.calldorado.CalldoradoApplication
import javax.inject.Inject
import app.rx.CallLogTimerLoader

class PhoneReceiver : BaseReceiver() {


    @Inject
    lateinit var syncCallLogs: CallLogTimerLoader

    @Inject
    lateinit var calldoradoView: CalldoradoView


    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)

        // The custom view is only attached while Calldorado's native action setting is on
        val application = CalldoradoApplication.d(context)
        val configs = application.a
        // Read while holding configs.b's monitor; a missing key yields true, so the view is
        // attached by default.
        val nativeActionEnabled = synchronized(configs.b) {
            configs.a.getSharedPreferences("cdo_config_stats", Context.MODE_PRIVATE).getBoolean("nativeActionString", true)
        }
        application.j = if (nativeActionEnabled) calldoradoView else null
        // A null intent or any non-idle state skips the sync.
        if (intent?.getStringExtra(TelephonyManager.EXTRA_STATE) == TelephonyManager.EXTRA_STATE_IDLE) {


            android.util.Log.d("PhoneReceiver", "Sync latest call log")
            syncCallLogs.execute(CallLogTimerLoader.TimerParams(1, 1L, false))
        }

    }

}
