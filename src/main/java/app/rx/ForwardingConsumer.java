/*
 * Adapts a Kotlin one-argument function to an Rx Consumer, so doOnNext can run it on each emitted
 * value.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingConsumer implements Consumer {
    public final Function1 action;

    public ForwardingConsumer(Function1 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object value) {

        // Both branches do the same thing: value goes unchanged to action, whatever kind is.
        switch (this.kind){
            case 0:
                // Fails before the call if action is null.
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                action.invoke(value);
                break;
            default:
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                action.invoke(value);
        }
    }

    /**
     * Set at construction and read only by the switch in accept; the use cases pass 0 or 1.
     */
    public final int kind;
}
