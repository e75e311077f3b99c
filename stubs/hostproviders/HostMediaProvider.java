/*
 * Stand-in for the host's media store (MediaStore, authority "media"), which Robolectric does not
 * have: the audio table of each volume ("internal", "external"), enough for RingtoneManager's
 * ringtone list and a Ringtone's title. A small SQLite-backed ContentProvider; selections and sort
 * orders are the callers' SQL over MediaStore.Audio's columns. Registered for tests.
 */
package hostproviders;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class HostMediaProvider extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, title TEXT,"
                + " title_key TEXT, _display_name TEXT, _data TEXT, mime_type TEXT, is_ringtone INTEGER DEFAULT 0,"
                + " is_notification INTEGER DEFAULT 0, is_alarm INTEGER DEFAULT 0, is_music INTEGER DEFAULT 0)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("audio");
        builder.appendWhere("volume = ");
        builder.appendWhereEscapeString(uri.getPathSegments().get(0));
        if (uri.getPathSegments().size() > 3) builder.appendWhere(" AND _id = " + ContentUris.parseId(uri));
        return builder.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        values.put("volume", uri.getPathSegments().get(0));
        return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
