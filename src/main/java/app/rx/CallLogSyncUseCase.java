package app.rx;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import app.calls.PermissionManager;

public final class CallLogSyncUseCase extends ExecutableUseCase<List<? extends String>> {

    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;
    public final PermissionManager permissionManager;

    public CallLogSyncUseCase(PermissionManager permissionManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {
        Intrinsics.checkNotNullParameter(permissionManager, "permissionManager");
        Intrinsics.checkNotNullParameter(callLogRepo, "callLogRepo");
        Intrinsics.checkNotNullParameter(contactRepo, "contactRepo");
        this.permissionManager = permissionManager;
        this.callLogRepo = callLogRepo;
        this.contactRepo = contactRepo;
    }

    @Override
    public final Flowable createObservable(List params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // The time is read when the observable is built, not when it runs.
        Flowable timer = Flowable.just(System.currentTimeMillis());

        // Stages are built in order, each wrapping the previous one: permission check, call log
        // save, contact save.
        PermissionCheckFunction permissionCheck = new PermissionCheckFunction(this);
        ConsumerWrapper consumerWrapper = new ConsumerWrapper(permissionCheck);
        Flowable filter = timer.filter(consumerWrapper);

        // Both save actions keep the same params reference, so later changes to that list reach
        // both.
        CallLogSaveAction consumer = new CallLogSaveAction(this, params);
        ConsumerWrapper delegatingCallback = new ConsumerWrapper(consumer);
        Flowable callLogSaved = filter.doOnNext(delegatingCallback);

        ContactSaveAction onSuccess = new ContactSaveAction(this, params);
        TaskConsumer resultListener = new TaskConsumer(onSuccess, 0);

        return callLogSaved.doOnNext(resultListener);
    }

}
