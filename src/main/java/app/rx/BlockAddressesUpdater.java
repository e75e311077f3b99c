package app.rx;

import java.util.Arrays;
import java.util.List;

import w2.BlockListManager;

public final class BlockAddressesUpdater extends kh.k_2 implements jh.l_2 {
    public final BlockAddressesSyncUseCase useCase;
    public final List<String> numbers;

    public BlockAddressesUpdater(BlockAddressesSyncUseCase blockAddressesSyncUseCase, List<String> list) {
        super(1);
        this.useCase = blockAddressesSyncUseCase;
        this.numbers = list;
    }

    @Override
    public final Object invoke(Object elapsed) {
        BlockListManager blockListManager = this.useCase.blockAddressesManager;
        // update gets its own array, so changes it makes to that array never reach numbers.
        String[] addresses = this.numbers.toArray(new String[0]);
        blockListManager.update(Arrays.copyOf(addresses, addresses.length));
        return zg.t_2.a;
    }
}
