package app.rx;

import java.util.List;

public final class ContactCallLogRemover extends kh.k_2 implements jh.l_2 {
    public final BlockAddressesLoader owner;
    public final List<String> addresses;

    public ContactCallLogRemover(BlockAddressesLoader address, List<String> duration) {
        super(1);

        this.owner = address;
        this.addresses = duration;
    }

    @Override
    public final Object invoke(Object p) {

        // Ignores the incoming value and marks the stored addresses blocked in the contact
        // repository.
        owner.contactRepo.markBlocked(addresses);
        return zg.t_2.a;
    }
}
