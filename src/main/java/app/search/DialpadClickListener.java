package app.search;

import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

/**
 * The in-call screen's dialpad action: slides the dialpad up over the actions, or hides it again.
 */
public final class DialpadClickListener implements View.OnClickListener {
    public final CallingActivity activity;
    public final int kind;

    public DialpadClickListener(CallingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (activity.dialpadVisible) {
            activity.hideDialpad();
            return;
        }
        activity.dialpadVisible = true;
        View viewAction = activity.findViewCached(R.id.viewAction);
        viewAction.animate().alpha(0f).setDuration(250).withEndAction(() -> viewAction.setVisibility(View.INVISIBLE)).start();
        activity.findViewCached(R.id.viewDialpad).animate().translationY(0f).setDuration(250).start();
        activity.findViewCached(R.id.viewShadowDialpad).animate().translationY(0f).setDuration(250).start();
    }
}
