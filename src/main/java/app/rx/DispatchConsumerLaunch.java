/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer, with a kind code fixed at
 * construction. CallLogTimerLoader uses it with kind 0 to run the call log sync step.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchConsumerLaunch implements Consumer {
    public final Function1 action;

    public DispatchConsumerLaunch(Function1 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {

        // Cases 0 to 2 and the default all check that action is not null and then invoke it, so
        // every kind behaves the same.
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
            default:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
        }
    }

    public final int kind;
}
