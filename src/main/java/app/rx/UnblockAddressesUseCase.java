/*
 * Builds a one-item stream that unblocks a list of numbers in three side-effect steps run in
 * order. The first is a stage built from this use case and the list, then comes the call log
 * repository, then contacts. There is no permission filter, and the start timestamp passes through
 * unchanged as the stream's only item.
 */
package app.rx;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import app.calls.BlockAddressManager;

public final class UnblockAddressesUseCase extends ExecutableUseCase<List<? extends String>> {

    public final BlockAddressManager blockAddressesManager;
    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;

    public UnblockAddressesUseCase(BlockAddressManager blockAddressesManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {
        Intrinsics.checkNotNullParameter(blockAddressesManager, "blockAddressesManager");
        Intrinsics.checkNotNullParameter(callLogRepo, "callLogRepo");
        Intrinsics.checkNotNullParameter(contactRepo, "contactRepo");
        this.blockAddressesManager = blockAddressesManager;
        this.callLogRepo = callLogRepo;
        this.contactRepo = contactRepo;
    }

    @Override
    public final Flowable createObservable(List params) {
        Intrinsics.checkNotNullParameter(params, "params");
        Flowable timer = Flowable.just(System.currentTimeMillis());

        // All three stages hold the same params list, so each sees the list as it is when that
        // stage runs.
        BlockAddressesRemover consumer = new BlockAddressesRemover(this, params);
        MainScreenConsumer mainScreenConsumer = new MainScreenConsumer(consumer, 0);
        Flowable addressesUpdated = timer.doOnNext(mainScreenConsumer);

        CallLogUnblockAction onSuccess = new CallLogUnblockAction(this, params);
        TaskConsumer successListener = new TaskConsumer(onSuccess, 0);
        // An exception in an earlier stage ends the stream with an error and skips the later ones.
        Flowable callLogUpdated = addressesUpdated.doOnNext(successListener);

        ContactUnblockAction resultListener = new ContactUnblockAction(this, params);
        TaskConsumer taskConsumer = new TaskConsumer(resultListener, 0);

        return callLogUpdated.doOnNext(taskConsumer);
    }
}
