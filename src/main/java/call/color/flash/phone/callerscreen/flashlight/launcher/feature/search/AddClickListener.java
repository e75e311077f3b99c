package call.color.flash.phone.callerscreen.flashlight.launcher.feature.search;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

/**
 * The search screen's add row: opens the system screen that adds the typed number to a contact,
 * as the main screen's add row does.
 */
public final class AddClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        CharSequence address = ((TextView) view.getRootView().findViewById(R.id.editSearch)).getText();
        view.getContext().startActivity(new Intent(Intent.ACTION_INSERT_OR_EDIT)
                .setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
                .putExtra(ContactsContract.Intents.Insert.PHONE, address));
    }
}
