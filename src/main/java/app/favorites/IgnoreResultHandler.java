/*
 * Singleton consumer for the contact repository's state stream that casts each value to
 * ContactsResult and does nothing else; a value of another type makes the cast throw
 * ClassCastException.
 */
package app.favorites;

import app.state.ContactsResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IgnoreResultHandler extends Lambda implements Function1 {
    public static final IgnoreResultHandler INSTANCE = new IgnoreResultHandler();

    public IgnoreResultHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object value) {
        ContactsResult result = (ContactsResult) value;
        return Unit.INSTANCE;
    }

}
