package app.rx;

import java.util.List;

public final class ContactCallLogUpdater extends kh.k_2 implements jh.l_2 {
    public final BlockAddressesLoader owner;
    public final List<String> addresses;

    public ContactCallLogUpdater(BlockAddressesLoader owner, List<String> value) {
        super(1);
        this.owner = owner;
        this.addresses = value;
    }

    @Override
    public final Object invoke(Object p) {


        // Ignores the incoming value and marks the stored addresses blocked in the call log
        // repository.
        owner.callLogRepo.markBlocked(addresses);
        return zg.t_2.a;
    }
}
