/*
 * Builds a one-item stream that unstars a list of addresses in the call log and then in the
 * contacts, but only while both permissions are granted. The start timestamp passes through a
 * filter built on ReadyCheckPredicate. Two doOnNext steps then share the same list and run in the
 * order they are chained.
 */
package app.rx;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;
import app.calls.PermissionManager;
import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import java.util.List;

public final class UnmarkFavoritesUseCase extends ExecutableUseCase<List<? extends String>> {
    public final PermissionManager permissionManager;
    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;

    public UnmarkFavoritesUseCase(PermissionManager pm, CallLogRepository clr, ContactRepository cr) {

        Intrinsics.checkNotNullParameter(pm, "permissionManager");
        Intrinsics.checkNotNullParameter(clr, "callLogRepo");
        Intrinsics.checkNotNullParameter(cr, "contactRepo");


        this.permissionManager = pm;
        this.callLogRepo = clr;
        this.contactRepo = cr;


    }


    // Emits the start time only when both permissions are granted, then updates the call log and the contacts
    public final Flowable createObservable(List params) {

        final List phoneNumbers = (List) params;


        Intrinsics.checkNotNullParameter(phoneNumbers, "params");
        // The timestamp only acts as a trigger. It is captured on the thread that calls execute.
        Flowable obs = Flowable.just(System.currentTimeMillis());


        ReadyCheckPredicate pred = new ReadyCheckPredicate(this);
        PredicateConsumer predicate = new PredicateConsumer(pred, 0);
        // If the filter drops the only item, the stream completes empty and neither update runs.
        // execute's onComplete callback still fires.
        Flowable obsFiltered = obs.filter(predicate);

        CallLogUnstarAction callLogUnstar = new CallLogUnstarAction(this, phoneNumbers);
        ForwardingConsumer updateConsumer = new ForwardingConsumer(callLogUnstar, 0);
        // Runs before the contact step because it is chained first.
        Flowable obsUpdated = obsFiltered.doOnNext(updateConsumer);

        ContactUnstarAction contactUnstar = new ContactUnstarAction(this, phoneNumbers);
        DispatchConsumer publisher = new DispatchConsumer(contactUnstar, 0);

        // DispatchConsumer with kind 0 checks that the contact action is not null and invokes it
        // with the timestamp.
        return obsUpdated.doOnNext(publisher);
    }
}
