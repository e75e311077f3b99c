package p3;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the system screen that adds a new contact.
 */
public final class AddClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI));
    }
}
