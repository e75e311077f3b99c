/*
 * Kotlin function of one argument that, when invoked, unblocks a fixed list of numbers through the
 * manager held by an UnblockAddressesUseCase.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.Arrays;
import java.util.List;

import app.calls.BlockAddressManager;

public final class BlockAddressesRemover extends Lambda implements Function1 {
    public final UnblockAddressesUseCase useCase;
    public final List<String> numbers;

    public BlockAddressesRemover(UnblockAddressesUseCase unblockAddressesUseCase, List<String> numbers) {
        super(1);
        this.useCase = unblockAddressesUseCase;
        this.numbers = numbers;
    }

    @Override
    public final Object invoke(Object elapsed) {
        BlockAddressManager blockListManager = this.useCase.blockAddressesManager;
        // update gets its own array, so changes it makes to that array never reach numbers.
        String[] addresses = this.numbers.toArray(new String[0]);
        blockListManager.unblock(Arrays.copyOf(addresses, addresses.length));
        return Unit.INSTANCE;
    }
}
