package app.search

import android.telecom.CallAudioState
import android.view.View
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity

/** Turns the call's microphone off or on again; the in-call service applies it. */
class MuteClickListener(private val activity: CallingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.muteEnabled = !activity.muteEnabled
        view.isSelected = activity.muteEnabled
        activity.callManager.audioListeners.onNext(activity.muteEnabled)
    }
}

/** Sends the call to the speaker or back to the earpiece; the in-call service applies it. */
class SpeakerClickListener(private val activity: CallingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.speakerEnabled = !activity.speakerEnabled
        view.isSelected = activity.speakerEnabled
        activity.callManager.audioListeners.onNext(
            if (activity.speakerEnabled) CallAudioState.ROUTE_SPEAKER else CallAudioState.ROUTE_EARPIECE
        )
    }
}

/** Slides the dialpad in over the call actions. */
class DialpadClickListener(private val activity: CallingActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.dialpadVisible = true
        activity.findViewById<View>(R.id.viewAction).animate().alpha(0f).setDuration(250)
            .withEndAction { activity.findViewById<View>(R.id.viewAction).visibility = View.INVISIBLE }.start()
        activity.findViewById<View>(R.id.viewDialpad).animate().translationY(0f).setDuration(250).start()
        activity.findViewById<View>(R.id.viewShadowDialpad).animate().translationY(0f).setDuration(250).start()
    }
}
