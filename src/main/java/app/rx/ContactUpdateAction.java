package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ContactUpdateAction extends Lambda implements Function1 {
    public final BlockAddressesSyncUseCase useCase;
    public final List<String> numbers;

    public ContactUpdateAction(BlockAddressesSyncUseCase blockAddressesSyncUseCase, List<String> list) {
        super(1);
        this.useCase = blockAddressesSyncUseCase;
        this.numbers = list;
    }

    /**
     * Ignores its argument and unblocks the numbers given at construction in the contact
     * repository.
     */
    @Override
    public final Object invoke(Object elapsed) {
        this.useCase.contactRepo.unblockByAddress(this.numbers);
        return Unit.INSTANCE;
    }
}
