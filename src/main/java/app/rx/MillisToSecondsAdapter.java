/*
 * Lets MillisToSecondsConverter serve as an RxJava map function. apply forwards the millisecond
 * value and returns the converted Long.
 */
package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MillisToSecondsAdapter implements io.reactivex.functions.Function {
    public final Function1 function;

    public MillisToSecondsAdapter(MillisToSecondsConverter converter) {
        this.function = converter;
    }

    @Override
    public final Object apply(Object value) {

        Intrinsics.checkNotNullParameter(this.function, "$tmp0");
        // Adapts the Function1 to an Rx function

        return (Long) this.function.invoke(value);
    }
}
