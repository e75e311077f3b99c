/*
 * When invoked, ignores its argument and passes the shared address list to the call log
 * repository's blockAddresses. It is the middle step of BlockAddressesUseCase's chain and returns
 * Unit.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class CallLogBlockAction extends Lambda implements Function1 {
    public final BlockAddressesUseCase owner;
    public final List<String> addresses;

    public CallLogBlockAction(BlockAddressesUseCase owner, List<String> addresses) {
        super(1);
        this.owner = owner;
        this.addresses = addresses;
    }

    @Override
    public final Object invoke(Object value) {


        owner.callLogRepo.blockAddresses(addresses);
        return Unit.INSTANCE;
    }
}
