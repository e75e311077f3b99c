/*
 * Runs content-provider queries for contacts, the call log and one contact's phone numbers, each
 * guarded by the matching check on the permission manager. When that check fails, the method
 * returns null without querying. Every caller must therefore handle a null cursor, as well as any
 * null the resolver itself returns, and must close each cursor it receives.
 */
package app.calls;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;


public final class ContactsCursorProvider {
    public final PermissionManager permissionManager;
    public final Context context;

    public final Cursor queryContacts() {
        Cursor cursor;
        if (this.permissionManager.hasContactsPermission()) {
            ContentResolver resolver = this.context.getContentResolver();
            String[] projection = new String[]{"_id", "lookup", "display_name", "photo_id", "photo_uri", "starred", "contact_last_updated_timestamp"};
            cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, projection, null, null, null);
        } else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * The date DESC sort puts the newest calls first. The limit travels as a URI query parameter,
     * so a limit of 50 yields the call log URI with limit=50 appended.
     */
    public final Cursor queryCallLog(long callsListLimit) {
        Cursor cursor;
        if (this.permissionManager.hasCallLogPermission()) {
            ContentResolver resolver = this.context.getContentResolver();
            String[] projection = new String[]{"_id", "lookup_uri", "name", "photo_id", "photo_uri", "number", "numbertype", "numberlabel", "type", "date", "duration"};
            cursor = resolver.query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(callsListLimit)).build(), projection, null, null, "date DESC");
        } else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * Selects phone rows whose contact_id equals the given id, which is bound as a string through
     * the placeholder. The columns data1 to data3 are the phone number, its type and its label.
     */
    public final Cursor queryPhoneNumbersByContact(long id) {
        Cursor cursor;
        if (this.permissionManager.hasContactsPermission()) {
            ContentResolver resolver = this.context.getContentResolver();
            String[] projection = new String[]{"_id", "account_type_and_data_set", "data1", "data2", "data3"};
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "contact_id = ?", new String[]{String.valueOf(id)}, null);
        } else {
            cursor = null;
        }
        return cursor;
    }

    /**
     * Matches contacts through the provider's filter URI. Uri.encode escapes the address so that
     * characters such as spaces or a plus sign survive as one path segment. The columns are the
     * same as in queryContacts.
     */
    public final Cursor queryContactsByAddress(String address) {
        Cursor cursor;
        if (this.permissionManager.hasContactsPermission()) {
            ContentResolver resolver = this.context.getContentResolver();
            Uri filterUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, Uri.encode(address));
            String[] projection = new String[]{"_id", "lookup", "display_name", "photo_id", "photo_uri", "starred", "contact_last_updated_timestamp"};
            cursor = resolver.query(filterUri, projection, null, null, null);
        } else {
            cursor = null;
        }
        return cursor;
    }

    public ContactsCursorProvider(PermissionManager permissionManager, Context context) {
        this.permissionManager = permissionManager;
        this.context = context;
    }


}
