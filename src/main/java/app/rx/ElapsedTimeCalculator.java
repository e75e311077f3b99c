/*
 * Turns a start time in milliseconds into the milliseconds elapsed since then. For example, a
 * start of 1000 read when the clock shows 4500 gives 3500. A non-Long argument fails the cast.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ElapsedTimeCalculator extends Lambda implements Function1 {
    public static final ElapsedTimeCalculator INSTANCE = new ElapsedTimeCalculator();

    public ElapsedTimeCalculator() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        Long startTime = (Long) value;
        Intrinsics.checkNotNullParameter(startTime, "startTime");
        return System.currentTimeMillis() - startTime;
    }
}
