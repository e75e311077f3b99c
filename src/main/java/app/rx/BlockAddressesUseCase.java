/*
 * Builds a one-item stream that blocks a list of addresses in three steps: the
 * BlockAddressManager, then the call log repository, then the contact repository.
 * ExecutableUseCase.execute subscribes to the stream and runs it off the main thread. All three
 * actions share the same list instance and ignore the emitted value.
 */
package app.rx;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;
import app.calls.BlockAddressManager;
import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import java.util.List;

public final class BlockAddressesUseCase extends ExecutableUseCase<List<? extends String>> {
    public final BlockAddressManager blockAddressesManager;
    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;

    public BlockAddressesUseCase(BlockAddressManager blockAddressesManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {

        Intrinsics.checkNotNullParameter(blockAddressesManager, "blockAddressesManager");
        Intrinsics.checkNotNullParameter(callLogRepo, "callLogRepo");
        Intrinsics.checkNotNullParameter(contactRepo, "contactRepo");

        this.blockAddressesManager = blockAddressesManager;
        this.callLogRepo = callLogRepo;
        this.contactRepo = contactRepo;
    }


    // Blocks the addresses, then marks them in the call log and the contacts
    public final Flowable createObservable(List params) {


        List numbers = (List) params;


        Intrinsics.checkNotNullParameter(numbers, "params");
        // The timestamp is only a trigger for the doOnNext steps. It is captured when
        // createObservable runs, which is on the thread that calls execute, before subscribeOn
        // applies.
        Flowable callLogTimer = Flowable.just(System.currentTimeMillis());


        BlockAddressesAdder blockAdder = new BlockAddressesAdder(this,numbers);
        ForwardingConsumer blockHandler = new ForwardingConsumer(blockAdder,0);

        // The chain order fixes the step order: manager, then call log, then contacts. If a step
        // throws, the stream ends with an error and the later steps never run.
        Flowable blocked = callLogTimer.doOnNext(blockHandler);


        CallLogBlockAction callLogBlock = new CallLogBlockAction(this, numbers);
        ConsumerWrapper resultProcessor = new ConsumerWrapper(callLogBlock);

        Flowable callLogUpdated = blocked.doOnNext(resultProcessor);


        ContactBlockAction contactBlock = new ContactBlockAction(this, numbers);
                ForwardingConsumer contactBlockConsumer = new ForwardingConsumer(contactBlock, 1);

        // The contact step is wrapped with kind 1, while the first step uses kind 0.
        return callLogUpdated.doOnNext(contactBlockConsumer);
    }
}
