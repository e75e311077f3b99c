package app.search;

import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallService;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

/**
 * The in-call screen's mute action: turns the microphone off or on again through the InCallService.
 */
public final class MuteClickListener implements View.OnClickListener {
    public final CallingActivity activity;
    public final int kind;

    public MuteClickListener(CallingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        activity.setMuteEnabled(!activity.getMuteEnabled());
        view.setSelected(activity.getMuteEnabled());
        CallService service = activity.getCallManager().service;
        if (service != null) {
            service.setMuted(activity.getMuteEnabled());
        }
    }
}
