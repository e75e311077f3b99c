package app.rx;

import java.util.List;

public final class CallLogSaveAction extends kh.k_2 implements jh.l_2 {
    public final CallLogSyncUseCase useCase;
    public final List<String> numbers;

    public CallLogSaveAction(CallLogSyncUseCase callLogSyncUseCase, List<String> list) {
        super(1);
        this.useCase = callLogSyncUseCase;
        this.numbers = list;
    }

    /**
     * Ignores its argument and saves the numbers list held since construction to the call log
     * repository.
     */
    @Override
    public final Object invoke(Object l) {
        this.useCase.callLogRepo.save(this.numbers);
        return zg.t_2.a;
    }
}
