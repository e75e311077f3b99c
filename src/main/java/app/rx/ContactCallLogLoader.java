package app.rx;

import app.manager.PermissionChecker;
import app.repository.CallLogRepository;
import app.repository.ContactRepository;
import java.util.List;

public final class ContactCallLogLoader extends ExecutableUseCase<List<? extends String>> {
    public final PermissionChecker permissionManager;
    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;

    public ContactCallLogLoader(PermissionChecker pm, CallLogRepository clr, ContactRepository cr) {

        kh.j_2.f(pm, "permissionManager");
        kh.j_2.f(clr, "callLogRepo");
        kh.j_2.f(cr, "contactRepo");


        this.permissionManager = pm;
        this.callLogRepo = clr;
        this.contactRepo = cr;


    }


    // Emits the start time only when both permissions are granted, then updates the call log and the contacts
    public final ig.c_2 createObservable(Object p) {

        // Both repository steps below get this same list reference.
        final List phoneNumbers = (List) p;


        kh.j_2.f(phoneNumbers, "params");
        // The value is the time when createObservable ran, not when the stream is subscribed. None
        // of the later steps reads it.
        ig.f_2 obs = xf.d_2.a(System.currentTimeMillis());


        ReadyCheckPredicate pred = new ReadyCheckPredicate(this);
        PredicateConsumer predicate = new PredicateConsumer(pred, 0);
        ig.d_2 obsFiltered = new ig.d_2<>(obs, predicate);

        // The call log repository is updated before the contact repository. A missing permission
        // skips both updates.
        BlockedNumbersUpdater updater = new BlockedNumbersUpdater(this, phoneNumbers);
        DispatchConsumerUpdate updateConsumer = new DispatchConsumerUpdate(updater, 0);
        eg.a_2.a_3 emptyAction = eg.a_2.c;
        ig.c_2 obsUpdated = new ig.c_2<>(obsFiltered, updateConsumer, emptyAction);

        CallLogDeleter deleter = new CallLogDeleter(this, phoneNumbers);
        DispatchConsumer publisher = new DispatchConsumer(deleter, 0);

        return new ig.c_2<>(obsUpdated, publisher, emptyAction);
    }
}
