package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactsSyncLogger extends Lambda implements Function1 {
    public static final ContactsSyncLogger INSTANCE = new ContactsSyncLogger();

    public ContactsSyncLogger() {
        super(1);
    }

    /**
     * Logs the contact sync duration; the message treats the value as seconds.
     */
    @Override
    public final Object invoke(Object elapsedTime) {
        android.util.Log.d("Sync", "Completed sync contacts in " + elapsedTime + " seconds");
        return Unit.INSTANCE;
    }
}
