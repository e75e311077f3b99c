package app.rx;

import java.util.List;

import e3.CallLogRepository;
import e3.ContactRepository;
import w2.PermissionChecker;

public final class CallLogSyncUseCase extends ExecutableUseCase<List<? extends String>> {

    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;
    public final PermissionChecker permissionManager;

    public CallLogSyncUseCase(PermissionChecker permissionManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {
        kh.j_2.f(permissionManager, "permissionManager");
        kh.j_2.f(callLogRepo, "callLogRepo");
        kh.j_2.f(contactRepo, "contactRepo");
        this.permissionManager = permissionManager;
        this.callLogRepo = callLogRepo;
        this.contactRepo = contactRepo;
    }

    @Override
    public final ig.c_2 createObservable(List params) {
        kh.j_2.f(params, "params");
        // The time is read when the observable is built, not when it runs.
        ig.f_2 timer = xf.d_2.a(System.currentTimeMillis());

        // Stages are built in order, each wrapping the previous one: permission check, call log
        // save, contact save.
        PermissionCheckFunction permissionCheck = new PermissionCheckFunction(this);
        ConsumerWrapper consumerWrapper = new ConsumerWrapper(permissionCheck);
        ig.d_2 filter = new ig.d_2<>(timer, consumerWrapper);

        // Both save actions keep the same params reference, so later changes to that list reach
        // both.
        CallLogSaveAction consumer = new CallLogSaveAction(this, params);
        DelegatingCallback delegatingCallback = new DelegatingCallback(consumer);
        eg.a_2.a_3 action = eg.a_2.c;
        ig.c_2 callLogSaved = new ig.c_2<>(filter, delegatingCallback, action);

        ContactSaveAction onSuccess = new ContactSaveAction(this, params);
        ResultListener resultListener = new ResultListener(onSuccess, 0);

        return new ig.c_2<>(callLogSaved, resultListener, action);
    }

}
