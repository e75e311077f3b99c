package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class BlockedNumbersUpdater extends Lambda implements Function1 {
    public final ContactCallLogLoader owner;
    public final List<String> addresses;

    public BlockedNumbersUpdater(ContactCallLogLoader owner, List<String> data2) {
        super(1);
        this.owner = owner;
        this.addresses = data2;
    }

    /**
     * Ignores the incoming value and hands the stored addresses to the call log repository's
     * unstarAddresses.
     */
    @Override
    public final Object invoke(Object value) {


        owner.callLogRepo.unstarAddresses(addresses);
        return Unit.INSTANCE;
    }
}
