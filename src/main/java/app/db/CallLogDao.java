/*
 * Keeps call log entries in call_logs under their own id and serves them newest first, as a list
 * or as LiveData.
 */
package app.db;

import android.content.ContentValues;

import androidx.lifecycle.LiveData;

import java.util.List;

import app.calllog.model.CallLogEntry;

public final class CallLogDao {
    private final AppDatabase db;

    public CallLogDao(AppDatabase db) {
        this.db = db;
    }

    /** The newest call first. */
    public List<CallLogEntry> getAll() {
        return db.query(CallLogEntry.class, "SELECT data FROM call_logs ORDER BY date DESC");
    }

    public LiveData<List<CallLogEntry>> getCallLogs() {
        // The LiveData reloads after every write made through AppDatabase, not only writes to
        // call_logs.
        return db.live(this::getAll);
    }

    public void insert(CallLogEntry entry) {
        // Insert shares update's path: a row whose id already exists is replaced, so inserting the
        // same entry twice leaves one row.
        update(entry);
    }

    public void update(CallLogEntry entry) {
        ContentValues values = new ContentValues();
        values.put("id", entry.id);
        values.put("number", entry.number);
        values.put("date", entry.date);
        db.replace("call_logs", values, entry);
        db.changed();
    }

    public void clearAll() {
        db.getWritableDatabase().delete("call_logs", null, null);
        db.changed();
    }
}
