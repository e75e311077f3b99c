/*
 * Stand-in for the host's contacts provider (ContactsContract, authority "com.android.contacts")
 * and call-log provider (CallLog, authority "call_log"), which Robolectric does not have. A small
 * SQLite-backed ContentProvider serving what this app reads and writes: contacts <- raw_contacts
 * <- data rows by mimetype (name, phone, email, event, nickname, note, photo, postal, organization,
 * im, website, ...), the joined Contacts / Data / Phone / Email views, PhoneLookup and the Contacts
 * filter by number or name, lookup URIs, contact photos, KEEP_TOGETHER aggregation exceptions and
 * CallLog.Calls. Selections and sort orders are the callers' SQL over those columns. Registered for
 * runs and tests by HostProviders in the test sources.
 */
package hostproviders;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds;
import android.telephony.PhoneNumberUtils;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HostContactsProvider extends ContentProvider {
    private static final String NAME = CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;
    private static final String PHONE = CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String EMAIL = CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    private static final String PHOTO = CommonDataKinds.Photo.CONTENT_ITEM_TYPE;
    private static final int CONTACTS = 1, CONTACT_ID = 2, CONTACT_PHOTO = 3, CONTACT_FILTER = 4,
            CONTACT_LOOKUP = 5, RAW = 6, RAW_ID = 7, DATA = 8, DATA_ID = 9, PHONES = 10, PHONE_ID = 11,
            EMAILS = 12, EMAIL_ID = 13, PHONE_LOOKUP = 14, AGGREGATION = 15, CALLS = 16, CALL_ID = 17;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        String a = ContactsContract.AUTHORITY;
        MATCHER.addURI(a, "contacts", CONTACTS);
        MATCHER.addURI(a, "contacts/#", CONTACT_ID);
        MATCHER.addURI(a, "contacts/#/photo", CONTACT_PHOTO);
        MATCHER.addURI(a, "contacts/filter", CONTACT_FILTER);
        MATCHER.addURI(a, "contacts/filter/*", CONTACT_FILTER);
        MATCHER.addURI(a, "contacts/lookup/*", CONTACT_LOOKUP);
        MATCHER.addURI(a, "contacts/lookup/*/#", CONTACT_LOOKUP);
        MATCHER.addURI(a, "raw_contacts", RAW);
        MATCHER.addURI(a, "raw_contacts/#", RAW_ID);
        MATCHER.addURI(a, "data", DATA);
        MATCHER.addURI(a, "data/#", DATA_ID);
        MATCHER.addURI(a, "data/phones", PHONES);
        MATCHER.addURI(a, "data/phones/#", PHONE_ID);
        MATCHER.addURI(a, "data/emails", EMAILS);
        MATCHER.addURI(a, "data/emails/#", EMAIL_ID);
        MATCHER.addURI(a, "phone_lookup/*", PHONE_LOOKUP);
        MATCHER.addURI(a, "aggregation_exceptions", AGGREGATION);
        MATCHER.addURI(CallLog.AUTHORITY, "calls", CALLS);
        MATCHER.addURI(CallLog.AUTHORITY, "calls/#", CALL_ID);
    }

    /** The first value of a contact's data rows of one mimetype, by primary first. */
    private static String first(String expr, String mimetype) {
        return "(SELECT " + expr + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " WHERE r.contact_id = c._id AND d.mimetype = '" + mimetype + "'"
                + " ORDER BY d.is_super_primary DESC, d.is_primary DESC, d._id LIMIT 1)";
    }

    /**
     * Display names here come from the structured name, else the first phone, else the first
     * email, and in_visible_group is always 1; the host provider also falls back to nickname and
     * organization before phone and email, and its in_visible_group follows group visibility.
     */
    private static final String[] SCHEMA = {
        "CREATE TABLE contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, lookup TEXT,"
                + " starred INTEGER NOT NULL DEFAULT 0, custom_ringtone TEXT,"
                + " send_to_voicemail INTEGER NOT NULL DEFAULT 0, times_contacted INTEGER NOT NULL DEFAULT 0,"
                + " last_time_contacted INTEGER, contact_last_updated_timestamp INTEGER)",
        "CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER,"
                + " account_name TEXT, account_type TEXT, data_set TEXT, deleted INTEGER NOT NULL DEFAULT 0)",
        "CREATE TABLE data (_id INTEGER PRIMARY KEY AUTOINCREMENT, raw_contact_id INTEGER NOT NULL,"
                + " mimetype TEXT NOT NULL, is_primary INTEGER NOT NULL DEFAULT 0,"
                + " is_super_primary INTEGER NOT NULL DEFAULT 0, data1 TEXT, data2 TEXT, data3 TEXT,"
                + " data4 TEXT, data5 TEXT, data6 TEXT, data7 TEXT, data8 TEXT, data9 TEXT, data10 TEXT,"
                + " data11 TEXT, data12 TEXT, data13 TEXT, data14 TEXT, data15 BLOB)",
        "CREATE TABLE calls (_id INTEGER PRIMARY KEY AUTOINCREMENT, number TEXT, date INTEGER,"
                + " duration INTEGER NOT NULL DEFAULT 0, type INTEGER, new INTEGER NOT NULL DEFAULT 1,"
                + " is_read INTEGER NOT NULL DEFAULT 0, name TEXT, numbertype INTEGER, numberlabel TEXT,"
                + " lookup_uri TEXT, photo_id INTEGER NOT NULL DEFAULT 0, photo_uri TEXT,"
                + " normalized_number TEXT, matched_number TEXT, formatted_number TEXT, countryiso TEXT,"
                + " geocoded_location TEXT, presentation INTEGER NOT NULL DEFAULT 1,"
                + " features INTEGER NOT NULL DEFAULT 0, subscription_id TEXT, via_number TEXT)",
        "CREATE VIEW view_contacts AS SELECT c._id AS _id, c.lookup AS lookup, c.starred AS starred,"
                + " c.custom_ringtone AS custom_ringtone, c.send_to_voicemail AS send_to_voicemail,"
                + " c.times_contacted AS times_contacted, c.last_time_contacted AS last_time_contacted,"
                + " c.contact_last_updated_timestamp AS contact_last_updated_timestamp, COALESCE("
                + first("COALESCE(d.data1, NULLIF(TRIM(IFNULL(d.data2, '') || ' ' || IFNULL(d.data3, '')), ''))", NAME)
                + ", " + first("d.data1", PHONE) + ", " + first("d.data1", EMAIL) + ") AS display_name,"
                + " EXISTS " + first("1", PHONE) + " AS has_phone_number,"
                + " " + first("d._id", PHOTO) + " AS photo_id,"
                + " CASE WHEN EXISTS " + first("1", PHOTO) + " THEN 'content://com.android.contacts/contacts/' || c._id"
                + " || '/photo' END AS photo_uri, 1 AS in_visible_group FROM contacts c",
        "CREATE VIEW view_data AS SELECT d.*, r.contact_id AS contact_id, r.account_name AS account_name,"
                + " r.account_type AS account_type, r.account_type AS account_type_and_data_set,"
                + " c.lookup AS lookup, c.display_name AS display_name, c.starred AS starred,"
                + " c.photo_id AS photo_id, c.photo_uri AS photo_uri, c.photo_uri AS photo_thumb_uri,"
                + " c.custom_ringtone AS custom_ringtone, c.send_to_voicemail AS send_to_voicemail,"
                + " c.has_phone_number AS has_phone_number, c.times_contacted AS times_contacted,"
                + " c.last_time_contacted AS last_time_contacted, c.in_visible_group AS in_visible_group"
                + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id"
                + " JOIN view_contacts c ON c._id = r.contact_id",
    };

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // The helper gets no file name, so the database lives in memory and is lost with the
        // provider, whereas the host provider keeps contacts and calls on disk.
        helper = new SQLiteOpenHelper(getContext(), null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String sql : SCHEMA) db.execSQL(sql);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    /** A FROM clause (a view, or a subquery over one) with the arguments its own "?" take. */
    private static final class Source {
        final String from;
        final List<String> args = new ArrayList<>();

        Source(String from, Object... args) {
            this.from = from;
            for (Object arg : args) this.args.add(String.valueOf(arg));
        }
    }

    private Source source(Uri uri, int match) {
        List<String> seg = uri.getPathSegments();
        String last = uri.getLastPathSegment();
        switch (match) {
            case CONTACTS: return new Source("view_contacts");
            case CONTACT_ID: return new Source("(SELECT * FROM view_contacts WHERE _id = ?)", last);
            case CONTACT_PHOTO:
                return new Source("(SELECT * FROM view_data WHERE contact_id = ? AND mimetype = ?)", seg.get(1), PHOTO);
            case CONTACT_LOOKUP:
                return new Source("(SELECT * FROM view_contacts WHERE lookup = ? OR _id = ?)",
                        seg.get(2), seg.size() > 3 ? seg.get(3) : "-1");
            case CONTACT_FILTER: {
                String filter = seg.size() > 2 ? seg.get(2) : "";
                List<String> phones = phonesMatching(filter);
                Source s = new Source("(SELECT * FROM view_contacts WHERE display_name LIKE ? OR _id IN"
                        + " (SELECT contact_id FROM view_data WHERE _id IN (" + marks(phones) + ")))",
                        "%" + filter + "%");
                s.args.addAll(phones);
                return s;
            }
            case RAW: return new Source("raw_contacts");
            case RAW_ID: return new Source("(SELECT * FROM raw_contacts WHERE _id = ?)", last);
            case DATA: return new Source("view_data");
            case DATA_ID: return new Source("(SELECT * FROM view_data WHERE _id = ?)", last);
            case PHONES: return new Source("(SELECT * FROM view_data WHERE mimetype = ?)", PHONE);
            case PHONE_ID: return new Source("(SELECT * FROM view_data WHERE mimetype = ? AND _id = ?)", PHONE, last);
            case EMAILS: return new Source("(SELECT * FROM view_data WHERE mimetype = ?)", EMAIL);
            case EMAIL_ID: return new Source("(SELECT * FROM view_data WHERE mimetype = ? AND _id = ?)", EMAIL, last);
            case PHONE_LOOKUP: {
                List<String> phones = phonesMatching(last);
                Source s = new Source("(SELECT contact_id AS _id, contact_id, _id AS data_id, lookup,"
                        + " display_name, starred, photo_id, photo_uri, photo_thumb_uri, custom_ringtone,"
                        + " send_to_voicemail, has_phone_number, in_visible_group, data1 AS number,"
                        + " data2 AS type, data3 AS label, data4 AS normalized_number FROM view_data"
                        + " WHERE _id IN (" + marks(phones) + "))");
                s.args.addAll(phones);
                return s;
            }
            case CALLS: return new Source("calls");
            case CALL_ID: return new Source("(SELECT * FROM calls WHERE _id = ?)", last);
            default: throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    /** The ids of the phone rows whose number is the same number as this one. */
    private List<String> phonesMatching(String number) {
        List<String> matches = new ArrayList<>();
        if (number != null && number.matches(".*\\d.*")) {
            try (Cursor c = helper.getReadableDatabase().rawQuery(
                    "SELECT _id, data1 FROM data WHERE mimetype = ?", new String[]{PHONE})) {
                while (c.moveToNext()) {
                    if (PhoneNumberUtils.compare(number, c.getString(1))) matches.add(c.getString(0));
                }
            }
        }
        return matches;
    }

    private static String marks(List<String> values) {
        return String.join(", ", Collections.nCopies(values.size(), "?"));
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Source s = source(uri, MATCHER.match(uri));
        StringBuilder sql = new StringBuilder("SELECT ")
                .append(projection == null ? "*" : String.join(", ", projection)).append(" FROM ").append(s.from);
        if (selection != null && !selection.isEmpty()) sql.append(" WHERE (").append(selection).append(')');
        if (selectionArgs != null) s.args.addAll(Arrays.asList(selectionArgs));
        if (sortOrder != null && !sortOrder.isEmpty()) sql.append(" ORDER BY ").append(sortOrder);
        String limit = uri.getQueryParameter("limit");
        if (limit != null) {
            sql.append(" LIMIT ?");
            s.args.add(limit);
        }
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql.toString(), s.args.toArray(new String[0]));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues v = values == null ? new ContentValues() : new ContentValues(values);
        long now = System.currentTimeMillis();
        switch (MATCHER.match(uri)) {
            case RAW: {
                long id = db.insertOrThrow("raw_contacts", null, v);
                // Each new raw contact without a contact_id gets a contact of its own; the host
                // provider may instead join it to a matching contact by itself, which here only a
                // KEEP_TOGETHER exception does.
                if (!v.containsKey(ContactsContract.RawContacts.CONTACT_ID)) {
                    ContentValues contact = new ContentValues();
                    contact.put(ContactsContract.Contacts.LOOKUP_KEY, "r" + id);
                    contact.put(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, now);
                    ContentValues link = new ContentValues();
                    link.put(ContactsContract.RawContacts.CONTACT_ID, db.insertOrThrow("contacts", null, contact));
                    db.update("raw_contacts", link, "_id = ?", new String[]{String.valueOf(id)});
                }
                return changed(ContentUris.withAppendedId(ContactsContract.RawContacts.CONTENT_URI, id));
            }
            case DATA: case PHONES: case EMAILS: {
                if (!v.containsKey(ContactsContract.Data.RAW_CONTACT_ID)) {
                    throw new IllegalArgumentException("raw_contact_id is required");
                }
                long id = db.insertOrThrow("data", null, v);
                db.execSQL("UPDATE contacts SET contact_last_updated_timestamp = ? WHERE _id IN"
                        + " (SELECT contact_id FROM raw_contacts WHERE _id = ?)",
                        new Object[]{now, v.getAsLong(ContactsContract.Data.RAW_CONTACT_ID)});
                return changed(ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id));
            }
            case CALLS: {
                if (!v.containsKey(CallLog.Calls.DATE)) v.put(CallLog.Calls.DATE, now);
                String number = v.getAsString(CallLog.Calls.NUMBER);
                // Like the host's telephony, a new call row caches the name of the contact that
                // owns the number.
                if (!v.containsKey(CallLog.Calls.CACHED_NAME) && number != null) {
                    try (Cursor c = query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                            Uri.encode(number)), new String[]{"display_name", "type", "label", "lookup", "_id"},
                            null, null, null)) {
                        if (c.moveToFirst()) {
                            v.put(CallLog.Calls.CACHED_NAME, c.getString(0));
                            v.put(CallLog.Calls.CACHED_NUMBER_TYPE, c.getInt(1));
                            v.put(CallLog.Calls.CACHED_NUMBER_LABEL, c.getString(2));
                            v.put(CallLog.Calls.CACHED_LOOKUP_URI,
                                    ContactsContract.Contacts.getLookupUri(c.getLong(4), c.getString(3)).toString());
                        }
                    }
                }
                return changed(ContentUris.withAppendedId(CallLog.Calls.CONTENT_URI, db.insertOrThrow("calls", null, v)));
            }
            default:
                throw new UnsupportedOperationException("Cannot insert into " + uri);
        }
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = MATCHER.match(uri);
        if (match == AGGREGATION) return keepTogether(values);
        return write(uri, match, values, selection, selectionArgs);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        return write(uri, MATCHER.match(uri), null, selection, selectionArgs);
    }

    /** Updates (values given) or deletes the rows of the URI's table that the selection picks. */
    private int write(Uri uri, int match, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String table;
        switch (match) {
            case CONTACTS: case CONTACT_ID: case CONTACT_LOOKUP: table = "contacts"; break;
            case RAW: case RAW_ID: table = "raw_contacts"; break;
            case CALLS: case CALL_ID: table = "calls"; break;
            case DATA: case DATA_ID: case PHONES: case PHONE_ID: case EMAILS: case EMAIL_ID: case CONTACT_PHOTO:
                table = "data";
                break;
            default: throw new UnsupportedOperationException("Cannot write " + uri);
        }
        Source s = source(uri, match);
        String picked = "_id IN (SELECT _id FROM " + s.from
                + (selection == null || selection.isEmpty() ? "" : " WHERE (" + selection + ")") + ")";
        if (selectionArgs != null) s.args.addAll(Arrays.asList(selectionArgs));
        String[] args = s.args.toArray(new String[0]);
        int count;
        if (values != null) {
            if (table.equals("contacts")) {
                values = new ContentValues(values);
                values.put(ContactsContract.Contacts.CONTACT_LAST_UPDATED_TIMESTAMP, System.currentTimeMillis());
            }
            count = db.update(table, values, picked, args);
        } else {
            // Rows are removed outright, whereas the host provider, unless the caller is a sync
            // adapter, can leave raw contacts flagged deleted for their account's sync adapter to
            // remove.
            db.beginTransaction();
            try {
                // A contact takes its raw contacts with it, and a raw contact its data rows; a
                // contact left with no raw contact goes too.
                if (table.equals("contacts")) {
                    db.delete("raw_contacts", "contact_id IN (SELECT _id FROM contacts WHERE " + picked + ")", args);
                } else if (table.equals("raw_contacts")) {
                    db.delete("data", "raw_contact_id IN (SELECT _id FROM raw_contacts WHERE " + picked + ")", args);
                }
                count = db.delete(table, picked, args);
                db.execSQL("DELETE FROM data WHERE raw_contact_id NOT IN (SELECT _id FROM raw_contacts)");
                db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        if (count > 0) changed(uri);
        return count;
    }

    /** AggregationExceptions TYPE_KEEP_TOGETHER: raw contact 2 joins the contact of raw contact 1. */
    private int keepTogether(ContentValues values) {
        Long raw1 = values.getAsLong(AggregationExceptions.RAW_CONTACT_ID1);
        Long raw2 = values.getAsLong(AggregationExceptions.RAW_CONTACT_ID2);
        Integer type = values.getAsInteger(AggregationExceptions.TYPE);
        // TYPE_KEEP_SEPARATE and TYPE_AUTOMATIC change nothing and return 0 here, while the host
        // provider splits or re-aggregates raw contacts for them.
        if (raw1 == null || raw2 == null || type == null || type != AggregationExceptions.TYPE_KEEP_TOGETHER) return 0;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?)"
                + " WHERE _id = ? AND EXISTS (SELECT 1 FROM raw_contacts WHERE _id = ?)", new Object[]{raw1, raw2, raw1});
        db.execSQL("DELETE FROM contacts WHERE _id NOT IN (SELECT contact_id FROM raw_contacts)");
        changed(ContactsContract.Contacts.CONTENT_URI);
        return 1;
    }

    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        } finally {
            db.endTransaction();
        }
    }

    /** Contact photos (contacts/ID/photo) as a file, for openInputStream and image loaders. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Any other URI, display photos included, gives FileNotFoundException here, while the host
        // provider serves them.
        if (MATCHER.match(uri) != CONTACT_PHOTO) throw new FileNotFoundException(uri.toString());
        byte[] photo = null;
        try (Cursor c = query(uri, new String[]{CommonDataKinds.Photo.PHOTO}, null, null, null)) {
            if (c.moveToFirst()) photo = c.getBlob(0);
        }
        if (photo == null) throw new FileNotFoundException(uri.toString());
        File file = new File(getContext().getCacheDir(), "contact-photo-" + uri.getPathSegments().get(1));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    private Uri changed(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }

    @Override
    public String getType(Uri uri) {
        // Always null here, while the host provider returns the MIME type of each URI, such as
        // Contacts.CONTENT_TYPE for the contacts directory.
        return null;
    }
}
