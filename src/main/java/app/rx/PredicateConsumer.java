/*
 * Lets one Kotlin function serve as either an RxJava filter or a consumer.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;


public final class PredicateConsumer implements io.reactivex.functions.Predicate, Consumer {
    public final int classId;
    public final Function1 callback;

    public PredicateConsumer(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final boolean test(Object value) {
        // The callback must return a Boolean. A null result fails when unboxed, and any other type
        // fails the cast.
        return (Boolean) this.callback.invoke(value);
    }

    @Override
    public final void accept(Object value) {
        // All three branches invoke the callback identically, so classId has no effect here.
        switch (this.classId) {
            case 1: {
                this.callback.invoke(value);
                return;
            }
            case 2: {
                this.callback.invoke(value);
                return;
            }
            default: {
                this.callback.invoke(value);
                return;
            }
        }
    }
}
