/*
 * Stores each object as JSON in a data column and serves reads as plain lists or as LiveData. DAOs
 * write through replace or the raw database and then call changed, which reruns the callable of
 * every LiveQuery that has active observers. A query joins that set in onActive and leaves it in
 * onInactive. query always parses column 0, so every SQL it runs must select data first.
 */
package app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The dialer's own copy of contacts, call logs and blocked addresses. Each row keeps its object as
 * JSON in "data", beside the columns that queries sort and filter on.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    private final Gson gson = new Gson();
    /**
     * Holds only queries with active observers; the copy-on-write set lets changed iterate while
     * observers join or leave.
     */
    private final Set<LiveQuery<?>> activeQueries = new CopyOnWriteArraySet<>();

    public AppDatabase(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY, display TEXT, starred INTEGER, sortIndex INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE call_logs (id INTEGER PRIMARY KEY, number TEXT, date INTEGER, data TEXT)");
        db.execSQL("CREATE TABLE block_addresses (id INTEGER PRIMARY KEY AUTOINCREMENT, address TEXT, data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    <T> List<T> query(Class<T> type, String sql, String... args) {
        List<T> result = new ArrayList<>();
        // An empty result gives an empty list; a null data cell reaches Gson as null and adds null
        // to the list.
        try (Cursor cursor = getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                result.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return result;
    }

    void replace(String table, ContentValues values, Object row) {
        // Writes into the caller's ContentValues; SQLite REPLACE drops any row with the same
        // primary key before inserting, so a known id overwrites.
        values.put("data", gson.toJson(row));
        getWritableDatabase().replace(table, null, values);
    }

    /** Runs after every write: each observed query reloads and posts its new rows. */
    void changed() {
        for (LiveQuery<?> query : activeQueries) {
            query.reload();
        }
    }

    <T> LiveData<T> live(Callable<T> source) {
        return new LiveQuery<>(source);
    }

    private final class LiveQuery<T> extends LiveData<T> {
        private final Callable<T> source;

        LiveQuery(Callable<T> source) {
            this.source = source;
        }

        void reload() {
            try {
                postValue(source.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        protected void onActive() {
            activeQueries.add(this);
            // Runs the callable on the thread that activates the observer and posts the result, so
            // a new observer sees current rows without waiting for a write.
            reload();
        }

        @Override
        protected void onInactive() {
            activeQueries.remove(this);
        }
    }
}
