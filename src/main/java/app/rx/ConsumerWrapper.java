package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConsumerWrapper implements io.reactivex.functions.Predicate, Consumer {
    public final Function1 action;

    public ConsumerWrapper(Function1 action) {
        this.action = action;
    }

    @Override
    public final boolean test(Object value) {

        Function1 tmp0 = this.action;

        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        // The result is cast to Boolean and unboxed, so a null or non-Boolean result throws.
        return (Boolean) tmp0.invoke(value);
    }

    @Override
    public final void accept(Object value) {
        Function1 tmp0 = this.action;
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        tmp0.invoke(value);
    }

}
