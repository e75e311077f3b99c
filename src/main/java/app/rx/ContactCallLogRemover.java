package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ContactCallLogRemover extends Lambda implements Function1 {
    public final BlockAddressesLoader owner;
    public final List<String> addresses;

    public ContactCallLogRemover(BlockAddressesLoader address, List<String> duration) {
        super(1);

        this.owner = address;
        this.addresses = duration;
    }

    @Override
    public final Object invoke(Object value) {

        // Ignores the incoming value and marks the stored addresses blocked in the contact
        // repository.
        owner.contactRepo.blockByAddress(addresses);
        return Unit.INSTANCE;
    }
}
