package app.search;

import android.view.View;

/**
 * The search screen's video-call row; like calling.ui.ActivityClickListener a tap does nothing,
 * whatever the type.
 */
public final class VideoCallClickListener implements View.OnClickListener {
    public final int type;

    public VideoCallClickListener(int type) {
        this.type = type;
    }

    @Override
    public void onClick(View view) {
    }
}
