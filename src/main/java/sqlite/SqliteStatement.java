/*
 * Compiled statement that adds insert and update-or-delete execution to parameter binding.
 */
package sqlite;

public interface SqliteStatement extends SqliteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
