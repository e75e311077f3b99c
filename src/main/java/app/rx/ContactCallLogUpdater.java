package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ContactCallLogUpdater extends Lambda implements Function1 {
    public final BlockAddressesLoader owner;
    public final List<String> addresses;

    public ContactCallLogUpdater(BlockAddressesLoader owner, List<String> value) {
        super(1);
        this.owner = owner;
        this.addresses = value;
    }

    @Override
    public final Object invoke(Object value) {


        // Ignores the incoming value and marks the stored addresses blocked in the call log
        // repository.
        owner.callLogRepo.blockAddresses(addresses);
        return Unit.INSTANCE;
    }
}
