/*
 * When invoked, ignores its argument and asks the use case's call log repository to unblock the
 * numbers given at construction.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class CallLogUnblockAction extends Lambda implements Function1 {
    public final UnblockAddressesUseCase useCase;
    public final List<String> numbers;

    public CallLogUnblockAction(UnblockAddressesUseCase unblockAddressesUseCase, List<String> numbers) {
        super(1);
        this.useCase = unblockAddressesUseCase;
        // Only the reference is stored, so changes made to the list before invoke are seen by it.
        this.numbers = numbers;
    }

    @Override
    public final Object invoke(Object value) {
        this.useCase.callLogRepo.unblockAddresses(this.numbers);
        return Unit.INSTANCE;
    }
}
