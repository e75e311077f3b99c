package app.rx;

import app.manager.BlockListManager;
import app.repository.CallLogRepository;
import app.repository.ContactRepository;
import java.util.List;

public final class BlockAddressesLoader extends ExecutableUseCase<List<? extends String>> {
    public final BlockListManager blockAddressesManager;
    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;

    public BlockAddressesLoader(BlockListManager blockAddressesManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {

        kh.j_2.f(blockAddressesManager, "blockAddressesManager");
        kh.j_2.f(callLogRepo, "callLogRepo");
        kh.j_2.f(contactRepo, "contactRepo");

        this.blockAddressesManager = blockAddressesManager;
        this.callLogRepo = callLogRepo;
        this.contactRepo = contactRepo;
    }


    // Blocks the addresses, then marks them in the call log and the contacts
    public final ig.c_2 createObservable(Object params) {


        List numbers = (List) params;


        kh.j_2.f(numbers, "params");
        // The emitted time only triggers the steps below. None of them reads it.
        ig.f_2 callLogTimer = xf.d_2.a(System.currentTimeMillis());


        // The order is fixed: the block list manager first, then the call log, then the contacts.
        // All three get the same list.
        BlockAddressesAdder blockAdder = new BlockAddressesAdder(this,numbers);
        DispatchConsumerSimple blockHandler = new DispatchConsumerSimple(blockAdder,0);

        eg.a_2.a_3 logger = eg.a_2.c;
        ig.c_2 blocked = new ig.c_2<>(callLogTimer, blockHandler, logger);


        ContactCallLogUpdater callLogUpdater = new ContactCallLogUpdater(this, numbers);
        FunctionConsumer resultProcessor = new FunctionConsumer(callLogUpdater);

        ig.c_2 callLogUpdated = new ig.c_2<>(blocked,resultProcessor,logger);


        ContactCallLogRemover callLogRemover = new ContactCallLogRemover(this, numbers);
        // Unlike the two earlier steps, this one goes through app.di.FunctionConsumer with kind 1.
        app.di.FunctionConsumer removeLogs = new app.di.FunctionConsumer(callLogRemover,1);

        return new ig.c_2<>(callLogUpdated,removeLogs,logger);
    }
}
