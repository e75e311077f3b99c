package calling.ui;

import android.view.View;


public final class ActivityClickListener implements View.OnClickListener {
    public final int type;

    public ActivityClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // A tap does nothing, whatever the type.
    }
}
