/*
 * Adapts a Kotlin function to an RxJava Consumer that forwards each item unchanged.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

public final class MainScreenConsumer implements Consumer {
    public final int classId;
    public final Function1 callback;

    public MainScreenConsumer(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object value) {
        // Both branches make the same call, so the classId value does not change behavior.
        switch (this.classId) {
            case 0:
                this.callback.invoke(value);
                return;
            default: {
                this.callback.invoke(value);
                return;
            }
        }
    }
}
