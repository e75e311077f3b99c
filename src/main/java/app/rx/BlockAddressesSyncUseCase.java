package app.rx;

import java.util.List;

import e3.CallLogRepository;
import e3.ContactRepository;
import w2.BlockListManager;

public final class BlockAddressesSyncUseCase extends ExecutableUseCase<List<? extends String>> {

    public final BlockListManager blockAddressesManager;
    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;

    public BlockAddressesSyncUseCase(BlockListManager blockAddressesManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {
        kh.j_2.f(blockAddressesManager, "blockAddressesManager");
        kh.j_2.f(callLogRepo, "callLogRepo");
        kh.j_2.f(contactRepo, "contactRepo");
        this.blockAddressesManager = blockAddressesManager;
        this.callLogRepo = callLogRepo;
        this.contactRepo = contactRepo;
    }

    @Override
    public final ig.c_2 createObservable(List params) {
        kh.j_2.f(params, "params");
        // Read at build time; none of the three update stages uses the value they receive.
        ig.f_2 timer = xf.d_2.a(System.currentTimeMillis());

        // Stages are built in order, each wrapping the previous one: block list, call log,
        // contacts. All share the params reference.
        BlockAddressesUpdater consumer = new BlockAddressesUpdater(this, params);
        // classId 0 in all three wrappers means none of them reads an initMarker.
        MainScreenConsumer mainScreenConsumer = new MainScreenConsumer(consumer, 0);
        eg.a_2.a_3 action = eg.a_2.c;
        ig.c_2 addressesUpdated = new ig.c_2<>(timer, mainScreenConsumer, action);

        CallLogUpdateAction onSuccess = new CallLogUpdateAction(this, params);
        SuccessListener successListener = new SuccessListener(onSuccess, 0);
        ig.c_2 callLogUpdated = new ig.c_2<>(addressesUpdated, successListener, action);

        ContactUpdateAction resultListener = new ContactUpdateAction(this, params);
        TaskConsumer taskConsumer = new TaskConsumer(resultListener, 0);

        return new ig.c_2<>(callLogUpdated, taskConsumer, action);
    }
}
