/*
 * Binds a compiled statement's parameters by index; bindDouble is the only one that takes the
 * value before the index.
 */
package sqlite;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindBlob(int index, byte[] value);

    void bindDouble(double value, int index);

    void bindLong(int index, long value);

    void bindNull(int index);

    void bindString(int index, String value);
}
