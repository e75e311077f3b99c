package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class CallLogStarAction extends Lambda implements Function1 {
    public final MarkFavoritesUseCase useCase;
    public final List<String> numbers;

    public CallLogStarAction(MarkFavoritesUseCase markFavoritesUseCase, List<String> numbers) {
        super(1);
        this.useCase = markFavoritesUseCase;
        this.numbers = numbers;
    }

    /**
     * Ignores its argument and stars the numbers held since construction in the call log
     * repository.
     */
    @Override
    public final Object invoke(Object value) {
        this.useCase.callLogRepo.starAddresses(this.numbers);
        return Unit.INSTANCE;
    }
}
