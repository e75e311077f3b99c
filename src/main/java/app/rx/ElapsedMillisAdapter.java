package app.rx;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ElapsedMillisAdapter implements io.reactivex.functions.Function {
    public final Function1 function;

    public ElapsedMillisAdapter(ElapsedMillisCalculator calculator) {
        this.function = calculator;
    }

    /**
     * The function's result is cast to Long, so any other result type throws ClassCastException.
     */
    @Override
    public final Object apply(Object value) {

        Function1 tmp0 = this.function;

        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        // Adapts the Function1 to an Rx function

        return (Long) tmp0.invoke(value);
    }
}
