package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling

import android.content.Intent
import android.telecom.Call
import android.telecom.InCallService
import app.injection.Injector
import io.reactivex.disposables.Disposable

/**
 * The dialer's in-call service: it hands each new call to the shared CallHolder and opens
 * CallingActivity, and applies the screen's audio choices (a Boolean mutes, an Int is the audio
 * route).
 */
class CallService : InCallService() {

    private val callHolder get() = Injector.get().callHolder
    private var audio: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        audio = callHolder.audioListeners.subscribe {
            when (it) {
                is Boolean -> setMuted(it)
                is Int -> setAudioRoute(it)
            }
        }
    }

    override fun onDestroy() {
        audio?.dispose()
        super.onDestroy()
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        callHolder.call = call
        startActivity(Intent(this, CallingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)
        if (callHolder.call == call) {
            callHolder.call = null
        }
    }
}
