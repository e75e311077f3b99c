/*
 * Computes the milliseconds that have passed since a start timestamp. A single shared INSTANCE is
 * used in CallLogTimerLoader's map step.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElapsedMillisCalculator extends Lambda implements Function1 {
    public static final ElapsedMillisCalculator INSTANCE = new ElapsedMillisCalculator();

    public ElapsedMillisCalculator() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {

        Intrinsics.checkNotNullParameter((Long) value, "startTime");
        // Reads the clock at invocation time. For example, start 1000 and current time 6250 give
        // 5250.
        return System.currentTimeMillis() - (Long) value;
    }
}
