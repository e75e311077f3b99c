package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class CallLogSaveAction extends Lambda implements Function1 {
    public final CallLogSyncUseCase useCase;
    public final List<String> numbers;

    public CallLogSaveAction(CallLogSyncUseCase callLogSyncUseCase, List<String> list) {
        super(1);
        this.useCase = callLogSyncUseCase;
        this.numbers = list;
    }

    /**
     * Ignores its argument and stars the numbers held since construction in the call log
     * repository.
     */
    @Override
    public final Object invoke(Object l) {
        this.useCase.callLogRepo.starAddresses(this.numbers);
        return Unit.INSTANCE;
    }
}
