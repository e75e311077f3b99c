/*
 * Adapts a Kotlin one-argument function to a LiveData Observer and forwards each emitted value
 * unchanged. RecentFragment uses it to pass call-log lists to ListLoadedHandler.
 */
package app.calllog;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class CallLogListObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        int marker = RecentFragment.INIT_MARKER;
        this.function.invoke(value);
    }

    public CallLogListObserver(ListLoadedHandler listLoadedHandler) {
        this.function = listLoadedHandler;
    }
}
