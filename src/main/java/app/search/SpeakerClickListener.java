package app.search;

import android.telecom.CallAudioState;
import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallService;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

/**
 * The in-call screen's speaker action: routes the call's audio to the speaker, or back to the
 * earpiece or headset.
 */
public final class SpeakerClickListener implements View.OnClickListener {
    public final CallingActivity activity;
    public final int kind;

    public SpeakerClickListener(CallingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.setSpeakerEnabled(!activity.getSpeakerEnabled());
        view.setSelected(activity.getSpeakerEnabled());
        CallService service = activity.getCallManager().service;
        if (service != null) {
            service.setAudioRoute(activity.getSpeakerEnabled() ? CallAudioState.ROUTE_SPEAKER
                    : CallAudioState.ROUTE_WIRED_OR_EARPIECE);
        }
    }
}
