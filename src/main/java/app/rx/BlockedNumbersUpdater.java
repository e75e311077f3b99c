package app.rx;

import java.util.List;

public final class BlockedNumbersUpdater extends kh.k_2 implements jh.l_2 {
    public final ContactCallLogLoader owner;
    public final List<String> addresses;

    public BlockedNumbersUpdater(ContactCallLogLoader owner, List<String> data2) {
        super(1);
        this.owner = owner;
        this.addresses = data2;
    }

    /**
     * Ignores the incoming value and hands the stored addresses to the call log repository's
     * updateAddresses.
     */
    @Override
    public final Object invoke(Object p) {


        owner.callLogRepo.updateAddresses(addresses);
        return zg.t_2.a;
    }
}
