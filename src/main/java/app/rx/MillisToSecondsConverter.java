/*
 * Converts a millisecond count to whole seconds. A single shared INSTANCE is used in
 * CallLogTimerLoader's last map step.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.concurrent.TimeUnit;

public final class MillisToSecondsConverter  extends Lambda implements Function1 {
    public static final MillisToSecondsConverter INSTANCE = new MillisToSecondsConverter();

    public MillisToSecondsConverter() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {

        Intrinsics.checkNotNullParameter((Long) value, "elapsed");

        // Division truncates toward zero. For example, 5250 becomes 5, 999 becomes 0, and -1500
        // becomes -1.
        return TimeUnit.MILLISECONDS.toSeconds((Long) value);
    }
}
