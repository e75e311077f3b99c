/*
 * Writes a debug log line under the tag Sync, joining the received elapsed value into the text by
 * concatenation. It returns Unit so it fits a Kotlin function type.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CallLogDurationLogger extends Lambda implements Function1 {
    public static final CallLogDurationLogger INSTANCE = new CallLogDurationLogger();

    public CallLogDurationLogger() {
        super(1);
    }

    @Override
    public final Object invoke(Object elapsedTime) {
        android.util.Log.d("Sync", "Completed sync call log in " + elapsedTime + " seconds");
        return Unit.INSTANCE;
    }
}
