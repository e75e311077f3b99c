/*
 * Adapts a Kotlin function to a LiveData Observer, so a lambda such as ContactsListObserver can
 * receive each value a LiveData emits. Every value goes to the action.
 */
package app.contacts;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class LiveDataObserver implements Observer {
    public final int type;

    public final Function1 action;

    public LiveDataObserver(Function1 action, int type) {
        this.type = type;
        this.action = action;
    }

    @Override
    public final void onChanged(Object value) {
        // Type 0 also reads ContactsFragment.defaultIndex, which initializes that class; other
        // types invoke the action directly.
        switch (this.type) {
            case 0:
                int index = ContactsFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                return;
            default:
                // The action is checked before every call, so a null action throws on the first
                // emission.
                Intrinsics.checkNotNullParameter(this.action, "$tmp0");
                this.action.invoke(value);
                return;
        }
    }
}
