/*
 * Answers the incoming call on a click, at most once per activity: the activity's answered flag
 * gates the click, and the call held by its call manager is answered audio-only.
 */
package calling.ui;

import android.telecom.Call;
import android.telecom.VideoProfile;
import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import listeners.BaseClickListener;

public final class AnswerClickListener extends BaseClickListener {
    public final CallingActivity activity;

    public AnswerClickListener(CallingActivity callingActivity) {
        this.activity = callingActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.answered) {
            return;
        }
        // The flag is set even when no call is held, so a click made before a call arrives leaves
        // later clicks with nothing to do.
        this.activity.answered = true;
        Call call = this.activity.getCallManager().call;
        if (call != null) {
            // The call is answered without video.
            call.answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }
}
