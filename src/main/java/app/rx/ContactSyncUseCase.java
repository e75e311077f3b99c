package app.rx;

import e3.ContactRepository;

public final class ContactSyncUseCase extends ExecutableUseCase<zg.t_2> {

    public final ContactRepository contactRepo;

    public ContactSyncUseCase(ContactRepository contactRepo) {
        kh.j_2.f(contactRepo, "contactRepo");
        this.contactRepo = contactRepo;
    }

    @Override
    public final ig.c_2 createObservable(zg.t_2 params) {
        kh.j_2.f(params, "params");
        // Read at build time, so the logged duration counts from here, not from subscription.
        ig.f_2 timer = xf.d_2.a(System.currentTimeMillis());

        ContactSyncAction contactSyncAction = new ContactSyncAction(this);
        DispatchConsumerSimple dispatchConsumerSimple = new DispatchConsumerSimple(contactSyncAction, 1);
        eg.a_2.a_3 action = eg.a_2.c;
        ig.c_2 syncedTimer = new ig.c_2<>(timer, dispatchConsumerSimple, action);

        // Elapsed milliseconds become seconds for the logger: start 10000, clock 13700 gives 3700
        // ms, logged as 3.
        ElapsedTimeMapper elapsedTime = new ElapsedTimeMapper(ElapsedTimeCalculator.INSTANCE);
        ig.g_2 mappedTimer = new ig.g_2<>(syncedTimer, elapsedTime);

        SecondsMapper secondsMapper = new SecondsMapper(MillisToSecondsMapper.INSTANCE);
        ig.g_2 mappedSeconds = new ig.g_2<>(mappedTimer, secondsMapper);

        ConsumerWrapper consumerWrapper = new ConsumerWrapper(ContactsSyncLogger.INSTANCE);

        return new ig.c_2<>(mappedSeconds, consumerWrapper, action);
    }

}
