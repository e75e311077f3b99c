package calling.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;


public final class MessageClickListener implements View.OnClickListener {
    public final int type;

    public MessageClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        // Type 1, the search screen's message row, messages the typed number as the main screen's
        // does; any other type does nothing.
        if (this.type == 1) {
            CharSequence address = ((TextView) view.getRootView().findViewById(R.id.editSearch)).getText();
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:" + address)));
        }
    }
}
