package calling.ui;

import android.view.View;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.search.SearchActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int type;

    public ActivityClickListener(int type) {
        this.type = type;
    }

    // Only reads the activity's static field
    @Override
    public final void onClick(View view) {
        // Type 0 reads CallingActivity's field and any other value reads SearchActivity's; the
        // first read may trigger that class's static initialization.
        switch (this.type) {
            case 0: {
                int value = CallingActivity.DEFAULT_VALUE;
                return;
            }
            default: {
                int value = SearchActivity.DEFAULT_VALUE;
                return;
            }
        }
    }
}
