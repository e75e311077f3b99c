/*
 * Converts an elapsed millisecond count to whole seconds with TimeUnit, which truncates, so 2750
 * gives 2 and 999 gives 0. The argument must be a non-null Long.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.concurrent.TimeUnit;

public final class MillisToSecondsMapper extends Lambda implements Function1 {
    public static final MillisToSecondsMapper INSTANCE = new MillisToSecondsMapper();

    public MillisToSecondsMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        Long elapsed = (Long) value;
        Intrinsics.checkNotNullParameter(elapsed, "elapsed");
        return TimeUnit.MILLISECONDS.toSeconds(elapsed);
    }
}
