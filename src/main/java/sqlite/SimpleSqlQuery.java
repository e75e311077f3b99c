/*
 * Holds a SQL string with optional positional arguments and binds them to a compiled program on
 * request. bind passes the arguments to ArgumentBinder, which walks them in order and chooses a
 * bind call from each argument's runtime type. The one-argument constructor leaves the arguments
 * null, so bind then does nothing.
 */
package sqlite;

import android.annotation.SuppressLint;

import kh.j_2;

public final class SimpleSqlQuery implements SqlQuery {
    public final Object[] bindArgs;
    public final String query;

    @Override
    public final String getSql() {
        return this.query;
    }

    public SimpleSqlQuery(String query) {
        this(query, null);
    }

    public SimpleSqlQuery(String query, Object[] bindArgs) {
        j_2.f(query, "query");
        this.query = query;
        this.bindArgs = bindArgs;
    }

    @Override
    public final void bind(SqliteProgram statement) {
        ArgumentBinder.bindArguments(statement, this.bindArgs);
    }

    public static final class ArgumentBinder {
        // Binds each argument at its 1-based index by its runtime type
        @SuppressLint("SyntheticAccessor")
        public static void bindArguments(SqliteProgram statement, Object[] bindArgs) {
            double doubleValue;
            long longValue;
            if (bindArgs == null) {
                return;
            }
            int length = bindArgs.length;
            int i = 0;
            while (i < length) {
                Object it = bindArgs[i];
                // i is incremented before binding, so it is the 1-based parameter index: the first
                // array element binds at 1.
                i++;
                if (it == null) {
                    statement.bindNull(i);
                } else if (it instanceof byte[]) {
                    statement.bindBlob(i, (byte[]) it);
                } else {
                    if (it instanceof Float) {
                        // Float and Double both bind as double. A Float is widened, so 0.1f binds
                        // as 0.10000000149011612, not 0.1.
                        doubleValue = (double) ((Number) it).floatValue();
                    } else if (it instanceof Double) {
                        doubleValue = ((Number) it).doubleValue();
                    } else {
                        if (it instanceof Long) {
                            longValue = ((Number) it).longValue();
                        } else if (it instanceof Integer) {
                            longValue = (long) ((Number) it).intValue();
                        } else if (it instanceof Short) {
                            longValue = (long) ((Number) it).shortValue();
                        } else if (it instanceof Byte) {
                            longValue = (long) ((Number) it).byteValue();
                        } else if (it instanceof String) {
                            statement.bindString(i, (String) it);
                            continue;
                        } else if (it instanceof Boolean) {
                            // Integral types and Boolean bind as long: true binds 1 and false 0,
                            // and a Short 7 binds 7L.
                            longValue = ((Boolean) it).booleanValue() ? 1 : 0;
                        } else {
                            // Any other type, such as a Character, stops the bind with this
                            // exception, while the arguments before it stay bound.
                            throw new IllegalArgumentException("Cannot bind " + it + " at index " + i + " Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String");
                        }
                        statement.bindLong(i, longValue);
                        continue;
                    }
                    // bindDouble takes the value before the index, unlike the other bind calls.
                    statement.bindDouble(doubleValue, i);
                }
            }
        }
    }
}
