/*
 * Reads the number at click time from the editSearch field, found through the clicked view's root,
 * so the listener keeps no number of its own and only works inside a window that holds that field.
 */
package app.search;

import android.content.Intent;
import android.net.Uri;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.view.View;
import android.widget.TextView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

/**
 * The search screen's video-call row: calls the typed number with two-way video, as the main
 * screen's does.
 */
public final class VideoCallClickListener implements View.OnClickListener {
    public final int type;

    public VideoCallClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // The text goes into the tel: URI as typed, with no digits stripped or reformatted.
        CharSequence address = ((TextView) view.getRootView().findViewById(R.id.editSearch)).getText();
        view.getContext().startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", address.toString(), null))
                .putExtra(TelecomManager.EXTRA_START_CALL_WITH_VIDEO_STATE, VideoProfile.STATE_BIDIRECTIONAL));
    }
}
