/*
 * Saves each contact's display, starred flag as 1 or 0, and sortIndex beside its JSON, and builds
 * LiveData queries over those columns; every write ends with changed so each observed query
 * reruns.
 */
package app.db;

import android.content.ContentValues;

import androidx.lifecycle.LiveData;

import java.util.List;

import contacts.Contact;

public final class ContactDao {
    /**
     * data must come first, since AppDatabase.query parses column 0.
     */
    private static final String SELECT = "SELECT data FROM contacts";
    private final AppDatabase db;

    public ContactDao(AppDatabase db) {
        this.db = db;
    }

    public List<Contact> getAll() {
        return db.query(Contact.class, SELECT + " ORDER BY display COLLATE NOCASE");
    }

    public LiveData<List<Contact>> getContacts() {
        return db.live(this::getAll);
    }

    public LiveData<List<Contact>> getStarred(boolean starred) {
        // The flag is bound as the string 1 or 0 to match the integers update stores; NOCASE sorts
        // ASCII letters without regard to case.
        return db.live(() -> db.query(Contact.class, SELECT + " WHERE starred = ? ORDER BY display COLLATE NOCASE",
                starred ? "1" : "0"));
    }

    /** The most called contacts first, limit of them, among those whose starred flag is starred. */
    public LiveData<List<Contact>> getFrequent(int limit, boolean starred) {
        // Rows with sortIndex 0 or below are left out; with limit 5 and only three rows above 0,
        // three come back.
        return db.live(() -> db.query(Contact.class, SELECT + " WHERE starred = ? AND sortIndex > 0 ORDER BY sortIndex DESC LIMIT ?",
                starred ? "1" : "0", String.valueOf(limit)));
    }

    /** Contacts that have calls, the latest call first. */
    public LiveData<List<Contact>> findWithLatestCall() {
        return db.live(() -> db.query(Contact.class, "SELECT data FROM contacts WHERE sortIndex > 0 ORDER BY sortIndex DESC"));
    }

    public void insert(Contact... contacts) {
        update(contacts);
    }

    public void update(Contact... contacts) {
        for (Contact contact : contacts) {
            ContentValues values = new ContentValues();
            values.put("id", contact.id);
            values.put("display", contact.display);
            values.put("starred", contact.starred ? 1 : 0);
            values.put("sortIndex", contact.sortIndex);
            db.replace("contacts", values, contact);
        }
        // Called once after the whole batch, so observers reload once; an empty call writes
        // nothing but still triggers a reload.
        db.changed();
    }

    public void clearAll() {
        db.getWritableDatabase().delete("contacts", null, null);
        db.changed();
    }
}
