/*
 * Database handle interface covering transactions, statement compilation, raw SQL execution,
 * cursor queries with an optional CancellationSignal, and state checks. It is Closeable, so it is
 * released through close.
 */
package sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqlDatabase extends Closeable {
    void beginTransaction();

    SqliteStatement compileStatement(String sql);

    void endTransaction();

    void execSql(String sql) throws SQLException;

    boolean inTransaction();

    boolean isDbLockedByCurrentThread();

    boolean isOpen();

    Cursor query(SqlQuery query);

    Cursor queryWithSignal(SqlQuery query, CancellationSignal cancellationSignal);

    void reset();

    void setTransactionSuccessful();
}
