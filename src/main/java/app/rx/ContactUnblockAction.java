/*
 * One-argument Kotlin function that, when invoked, has the contact repository of an
 * UnblockAddressesUseCase unblock a list fixed at construction.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ContactUnblockAction extends Lambda implements Function1 {
    public final UnblockAddressesUseCase useCase;
    /**
     * Kept by reference, not copied, so the repository receives the list as it stands when invoke
     * runs.
     */
    public final List<String> numbers;

    public ContactUnblockAction(UnblockAddressesUseCase unblockAddressesUseCase, List<String> numbers) {
        super(1);
        this.useCase = unblockAddressesUseCase;
        this.numbers = numbers;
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
