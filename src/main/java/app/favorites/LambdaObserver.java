/*
 * Adapts a Kotlin one-argument function to a LiveData Observer by passing each changed value
 * straight to it. FavoritesFragment and ObserveReadyState use it to send query results to their
 * list handlers.
 */
package app.favorites;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LambdaObserver implements Observer {
    public final Function1 function;

    @Override
    public final void onChanged(Object value) {
        int defaultIndex = FavoritesFragment.defaultIndex;
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        function.invoke(value);
    }

    public LambdaObserver(Function1 function) {
        this.function = function;
    }
}
