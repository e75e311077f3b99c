/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer. A kind code chosen at construction
 * selects a branch in accept. UnmarkFavoritesUseCase uses it with kind 0 to run its contact step.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchConsumer implements Consumer {
    public final Function1 action;

    public DispatchConsumer(Function1 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {

        // Every branch, including the default, does the same two things: it checks that action is
        // not null and then invokes it with the value. The result is the same for any kind,
        // including values outside 0 to 4.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                break;
            case 4:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                break;
            default:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
        }
    }

    /**
     * Fixed at construction. It only selects a switch branch in accept.
     */
    public final int kind;
}
