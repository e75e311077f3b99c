/*
 * Builds a one-item stream that refreshes contacts and then reports how long that took. The item
 * is a start timestamp, and a side-effect stage refreshes the repository. Two map stages then turn
 * the timestamp into elapsed milliseconds and then whole seconds. A last stage logs the seconds,
 * which are what the stream emits.
 */
package app.rx;

import io.reactivex.Flowable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.contacts.ContactRepository;

public final class ContactSyncUseCase extends ExecutableUseCase<Unit> {

    public final ContactRepository contactRepo;

    public ContactSyncUseCase(ContactRepository contactRepo) {
        Intrinsics.checkNotNullParameter(contactRepo, "contactRepo");
        this.contactRepo = contactRepo;
    }

    @Override
    public final Flowable createObservable(Unit params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Flowable.just reads the clock when this method runs, not at subscription, so any delay
        // before subscribing is added to the logged time.
        Flowable timer = Flowable.just(System.currentTimeMillis());

        ContactSyncAction contactSyncAction = new ContactSyncAction(this);
        ForwardingConsumer forwardingConsumer = new ForwardingConsumer(contactSyncAction, 1);
        Flowable syncedTimer = timer.doOnNext(forwardingConsumer);

        ElapsedTimeMapper elapsedTime = new ElapsedTimeMapper(ElapsedTimeCalculator.INSTANCE);
        Flowable mappedTimer = syncedTimer.map(elapsedTime);

        SecondsMapper secondsMapper = new SecondsMapper(MillisToSecondsMapper.INSTANCE);
        // For example, a start of 10000 with the refresh done at 12750 gives 2750 ms, which maps
        // to 2 seconds because the conversion truncates.
        Flowable mappedSeconds = mappedTimer.map(secondsMapper);

        ConsumerWrapper consumerWrapper = new ConsumerWrapper(ContactsSyncLogger.INSTANCE);

        return mappedSeconds.doOnNext(consumerWrapper);
    }

}
