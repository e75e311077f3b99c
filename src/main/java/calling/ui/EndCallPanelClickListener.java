/*
 * Hangs up the current call on a click unless a hang-up was already requested. The activity's
 * hangUpRequested flag is shared with the button and reject listeners and is set first, so
 * repeated clicks are ignored.
 */
package calling.ui;

import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import listeners.BaseClickListener;

public final class EndCallPanelClickListener extends BaseClickListener {
    public final CallingActivity activity;

    public EndCallPanelClickListener(CallingActivity callingActivity) {
        this.activity = callingActivity;
    }

    @Override
    public final void onClick(View v) {
        if (this.activity.hangUpRequested) {
            return;
        }
        this.activity.hangUpRequested = true;
        this.activity.getCallManager().hangUp();
    }
}
