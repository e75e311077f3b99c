package app.rx;

import java.util.List;

public final class CallLogDeleter extends kh.k_2 implements jh.l_2 {
    public final ContactCallLogLoader owner;
    public final List<String> addresses;

    public CallLogDeleter(ContactCallLogLoader phoneNumbers, List<String> addresses) {
        super(1);
        this.owner = phoneNumbers;
        this.addresses = addresses;
    }

    @Override
    public final Object invoke(Object p) {

        this.owner.contactRepo.updateAddresses(this.addresses);
        return zg.t_2.a;
    }
}
