/*
 * Ends the current call on a click, once per activity. The shared hangUpRequested flag is checked
 * and set before the call manager hangs up, so later clicks here or on the panel and reject
 * listeners do nothing.
 */
package calling.ui;

import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import listeners.BaseClickListener;

public final class EndCallButtonClickListener extends BaseClickListener {
    public final CallingActivity activity;

    public EndCallButtonClickListener(CallingActivity callingActivity) {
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
