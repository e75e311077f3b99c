/*
 * Adapts a Kotlin one-argument function to RxJava's Consumer and Predicate interfaces. accept
 * invokes the function and discards its result. test invokes it and casts the result to Boolean.
 */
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

        Intrinsics.checkNotNullParameter(this.action, "$tmp0");
        // The cast fails with ClassCastException if the action returns anything other than a
        // Boolean. Actions that return Unit therefore work only through accept.
        return (Boolean) this.action.invoke(value);
    }

    @Override
    public final void accept(Object value) {
        Intrinsics.checkNotNullParameter(this.action, "$tmp0");
        this.action.invoke(value);
    }

}
