package app.rx;

import java.util.Collection;
import java.util.List;

public final class BlockAddressesAdder extends kh.k_2 implements jh.l_2 {
    public final BlockAddressesLoader owner;
    public final List<String> addresses;

    public BlockAddressesAdder(BlockAddressesLoader target, List<String> phoneNumber) {
        super(1);
        this.owner = target;
        this.addresses = phoneNumber;
    }

    @Override
    public final Object invoke(Object p) {

        // The list is copied into a String array for addAddresses. An empty list passes an empty
        // array.
        owner.blockAddressesManager.addAddresses((String[])((Collection)addresses).toArray(new String[0]));
        return zg.t_2.a;
    }
}
