package hostproviders;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Event;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.PhoneLookup;
import android.provider.ContactsContract.RawContacts;
import java.io.InputStream;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The host contacts / call-log stand-in, driven with the queries and writes the app's code makes. */
@RunWith(RobolectricTestRunner.class)
public class HostContactsProviderTest {
    private ContentResolver cr;

    @Before
    public void setUp() {
        HostProviders.register();
        cr = RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static String one(Cursor c, String column) {
        try (c) {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    @Test
    public void contactsJoinLookUpStarMergeAndDelete() throws Exception {
        long anna = HostProviders.addContact("Anna Lee", "+1 555-010-1234");
        long raw = Long.parseLong(one(cr.query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + "=" + anna, null, null), "_id"));
        ContentValues birthday = new ContentValues();
        birthday.put(Data.RAW_CONTACT_ID, raw);
        birthday.put(Data.MIMETYPE, Event.CONTENT_ITEM_TYPE);
        birthday.put(Event.TYPE, Event.TYPE_BIRTHDAY);
        birthday.put(Event.START_DATE, "1990-04-02");
        cr.insert(Data.CONTENT_URI, birthday);
        birthday.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
        birthday.put(Photo.PHOTO, new byte[]{1, 2, 3});
        cr.insert(Data.CONTENT_URI, birthday);

        // PhoneContact: all contacts, then the birthday row by contact, mimetype and type.
        assertEquals("1", one(cr.query(Contacts.CONTENT_URI, null, null, null, null), Contacts.HAS_PHONE_NUMBER));
        assertEquals("1990-04-02", one(cr.query(Data.CONTENT_URI, null, Data.CONTACT_ID + " = ? AND " + Data.MIMETYPE
                + " = ? AND " + Event.TYPE + "=" + Event.TYPE_BIRTHDAY, new String[]{"" + anna, Event.CONTENT_ITEM_TYPE}, null), Event.START_DATE));
        // ContactsCursorProvider: phones by contact, and contacts by an address written another way.
        assertEquals("+1 555-010-1234", one(cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{"_id", "account_type_and_data_set", "data1", "data2", "data3"}, "contact_id = ?", new String[]{"" + anna}, null), "data1"));
        assertEquals("Anna Lee", one(cr.query(Uri.withAppendedPath(Contacts.CONTENT_FILTER_URI, Uri.encode("5550101234")),
                new String[]{"_id", "lookup", "display_name", "photo_id", "photo_uri", "starred", "contact_last_updated_timestamp"}, null, null, null), "display_name"));
        // IncomingService / CallActivity: PhoneLookup by number, then the contact photo.
        assertEquals("" + anna, one(cr.query(Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode("(555) 010-1234")),
                new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID}, null, null, null), PhoneLookup._ID));
        try (InputStream in = Contacts.openContactPhotoInputStream(cr, ContentUris.withAppendedId(Contacts.CONTENT_URI, anna))) {
            assertArrayEquals(new byte[]{1, 2, 3}, in.readAllBytes());
        }

        // ContactStarrer stars by _id, FavouriteContactFragment lists starred='1'; RingtoneUtils
        // writes through the lookup URI, RingtonesActivity reads by _id.
        ContentValues values = new ContentValues();
        values.put(Contacts.STARRED, 1);
        cr.update(Contacts.CONTENT_URI, values, "_id= ?", new String[]{"" + anna});
        assertEquals("Anna Lee", one(cr.query(Contacts.CONTENT_URI, null, "starred='1'", null, null), Contacts.DISPLAY_NAME));
        String lookup = one(cr.query(Contacts.CONTENT_URI, null, null, null, null), Contacts.LOOKUP_KEY);
        values.clear();
        values.put(Contacts.CUSTOM_RINGTONE, "content://media/internal/audio/media/7");
        cr.update(Contacts.getLookupUri(anna, lookup), values, null, null);
        assertEquals("content://media/internal/audio/media/7",
                one(cr.query(Contacts.CONTENT_URI, null, "_id = ?", new String[]{"" + anna}, null), Contacts.CUSTOM_RINGTONE));

        // MergeContactActivity: KEEP_TOGETHER puts Ben's raw contact into Anna's contact.
        long ben = HostProviders.addContact("Ben Ode", "555-0199");
        long benRaw = Long.parseLong(one(cr.query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + "=" + ben, null, null), "_id"));
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newUpdate(AggregationExceptions.CONTENT_URI)
                .withValue(AggregationExceptions.TYPE, AggregationExceptions.TYPE_KEEP_TOGETHER)
                .withValue(AggregationExceptions.RAW_CONTACT_ID1, raw).withValue(AggregationExceptions.RAW_CONTACT_ID2, benRaw).build());
        cr.applyBatch(ContactsContract.AUTHORITY, ops);
        try (Cursor c = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?", new String[]{"" + anna}, null)) {
            assertEquals(2, c.getCount());
        }

        // Deleting the contact takes its raw contacts and data rows with it.
        assertEquals(1, cr.delete(ContentUris.withAppendedId(Contacts.CONTENT_URI, anna), null, null));
        try (Cursor c = cr.query(Data.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test
    public void callLogCachesNameSortsLimitsAndClears() throws Exception {
        HostProviders.addContact("Anna Lee", "555-0101");
        long now = System.currentTimeMillis();
        HostProviders.addCall("555-0101", CallLog.Calls.INCOMING_TYPE, 65, now - 60_000);
        HostProviders.addCall("555-0199", CallLog.Calls.MISSED_TYPE, 0, now);
        // ContactsCursorProvider.queryCallLog: limit parameter, newest first.
        String[] projection = {"_id", "lookup_uri", "name", "photo_id", "photo_uri", "number", "numbertype", "numberlabel", "type", "date", "duration"};
        try (Cursor c = cr.query(CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", "1").build(), projection, null, null, "date DESC")) {
            assertEquals(1, c.getCount());
            assertTrue(c.moveToFirst());
            assertEquals("555-0199", c.getString(5));
            assertEquals(CallLog.Calls.MISSED_TYPE, c.getInt(8));
        }
        assertEquals("Anna Lee", one(cr.query(CallLog.Calls.CONTENT_URI, projection, "number = ?", new String[]{"555-0101"}, null), "name"));
        // ContactFragment clears the whole call log.
        assertEquals(2, cr.delete(CallLog.Calls.CONTENT_URI, null, null));
        try (Cursor c = cr.query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
            assertFalse(c.moveToFirst());
        }
    }
}
