/*
 * Adapts a Kotlin function to an RxJava Consumer that hands each item to it unchanged. The use
 * cases use it to run repository actions as stream side effects.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;


public final class TaskConsumer implements Consumer {
    public final int classId;
    public final Function1 callback;

    public TaskConsumer(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // Every branch makes the same call, so classId 0, 1 or any other value behaves alike.
        switch (this.classId) {
            case 0:
                this.callback.invoke(value);
                return;
            case 1: {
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
