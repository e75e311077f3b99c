/*
 * Adapts the block step to a Kotlin one-argument function: when invoked, it ignores its argument
 * and passes the stored addresses, as an array, to the owner's BlockAddressManager.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.Collection;
import java.util.List;

public final class BlockAddressesAdder extends Lambda implements Function1 {
    public final BlockAddressesUseCase owner;
    public final List<String> addresses;

    public BlockAddressesAdder(BlockAddressesUseCase owner, List<String> addresses) {
        super(1);
        this.owner = owner;
        this.addresses = addresses;
    }

    @Override
    public final Object invoke(Object value) {

        // toArray(new String[0]) makes an array sized to the list, so an empty list becomes an
        // empty array passed to block.
        owner.blockAddressesManager.block((String[])((Collection)addresses).toArray(new String[0]));
        return Unit.INSTANCE;
    }
}
