/*
 * When invoked, discards its argument and stars the numbers given at construction through the use
 * case's contact repository, returning Unit. The list is held by reference, so it is read at
 * invoke time.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ContactStarAction extends Lambda implements Function1 {
    public final MarkFavoritesUseCase useCase;
    public final List<String> numbers;

    public ContactStarAction(MarkFavoritesUseCase markFavoritesUseCase, List<String> numbers) {
        super(1);
        this.useCase = markFavoritesUseCase;
        this.numbers = numbers;
    }

    @Override
    public final Object invoke(Object value) {
        this.useCase.contactRepo.starByAddress(this.numbers);
        return Unit.INSTANCE;
    }
}
