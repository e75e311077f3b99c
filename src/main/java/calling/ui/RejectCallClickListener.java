/*
 * Handles a reject click by asking the call manager to hang up, which rejects a ringing call. The
 * shared hangUpRequested flag makes this happen only once, whichever end or reject listener is
 * clicked first.
 */
package calling.ui;

import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import listeners.BaseClickListener;

public final class RejectCallClickListener extends BaseClickListener {
    public final CallingActivity activity;

    public RejectCallClickListener(CallingActivity callingActivity) {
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
