package hostproviders;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import java.util.ArrayList;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Registers the contacts / call-log stand-in {@link HostContactsProvider} under ContactsContract's
 * and CallLog's authorities, and puts contacts and calls in through it, the way a phone's own
 * contacts app and telephony would. For the start command and tests: call {@link #register()}
 * before starting an activity.
 */
public final class HostProviders {
    private HostProviders() {
    }

    public static HostContactsProvider register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = ContactsContract.AUTHORITY + ";" + CallLog.AUTHORITY;
        return Robolectric.buildContentProvider(HostContactsProvider.class).create(info).get();
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Adds a contact (raw contact, name row, one mobile phone row per number); returns its contact id. */
    public static long addContact(String name, String... numbers) throws Exception {
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(RawContacts.CONTENT_URI)
                .withValue(RawContacts.ACCOUNT_TYPE, null).withValue(RawContacts.ACCOUNT_NAME, null).build());
        ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                .withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE)
                .withValue(StructuredName.DISPLAY_NAME, name).build());
        for (String number : numbers) {
            ops.add(ContentProviderOperation.newInsert(Data.CONTENT_URI).withValueBackReference(Data.RAW_CONTACT_ID, 0)
                    .withValue(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE).withValue(Phone.NUMBER, number)
                    .withValue(Phone.TYPE, Phone.TYPE_MOBILE).build());
        }
        ContentProviderResult[] results = resolver().applyBatch(ContactsContract.AUTHORITY, ops);
        try (Cursor c = resolver().query(results[0].uri, new String[]{RawContacts.CONTACT_ID}, null, null, null)) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    /** Adds a call-log row (type: CallLog.Calls.INCOMING_TYPE, OUTGOING_TYPE, MISSED_TYPE, ...); returns its id. */
    public static long addCall(String number, int type, long durationSeconds, long date) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.DURATION, durationSeconds);
        values.put(CallLog.Calls.DATE, date);
        return ContentUris.parseId(resolver().insert(CallLog.Calls.CONTENT_URI, values));
    }

    /**
     * Seeds from the start command's -Dshow.contacts="Name=number,Name=number" and
     * -Dshow.calls="number:type:seconds,..." (type 1 incoming, 2 outgoing, 3 missed, 6 blocked);
     * the first call is the newest, each next one an hour older.
     */
    public static void seed(String contacts, String calls) throws Exception {
        for (String pair : contacts.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) addContact(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
        }
        long date = System.currentTimeMillis();
        for (String call : calls.split(",")) {
            String[] parts = call.trim().split(":");
            if (parts.length == 3) {
                addCall(parts[0], Integer.parseInt(parts[1]), Long.parseLong(parts[2]), date);
                date -= 3_600_000L;
            }
        }
    }

    /** Lays a list out on a 720 x 2400 screen and returns the row that shows text (to click it). */
    public static android.view.View row(androidx.recyclerview.widget.RecyclerView list, String text) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(720, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(2400, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        ArrayList<android.view.View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            list.getChildAt(i).findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) return list.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Lets the background work and the main looper run until done holds (at most 10 s). */
    public static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
