package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling

import android.content.Intent
import android.telecom.Call
import android.telecom.InCallService
import app.injection.Injector
import calling.ui.CallHolder

/**
 * The dialer's InCallService: the system binds it while the app is the default dialer. Each new
 * call goes into the shared CallHolder, and the in-call screen is opened to show it.
 */
class CallService : InCallService() {

    val callManager: CallHolder get() = Injector.get().callHolder

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        callManager.call = call
        callManager.attachService(this)
        startActivity(Intent(this, CallingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        if (callManager.call == call) {
            callManager.call = null
        }
    }
}
