/*
 * Builds a one-item stream that stars a list of numbers in both the call log and contacts, but
 * only when both permissions are granted. A start timestamp is the item, and the permission check
 * filters it. Two side-effect stages then star the numbers, call log first. The stream emits the
 * timestamp itself.
 */
package app.rx;

import io.reactivex.Flowable;

import kotlin.jvm.internal.Intrinsics;
import java.util.List;

import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import app.calls.PermissionManager;

public final class MarkFavoritesUseCase extends ExecutableUseCase<List<? extends String>> {

    public final CallLogRepository callLogRepo;
    public final ContactRepository contactRepo;
    public final PermissionManager permissionManager;

    public MarkFavoritesUseCase(PermissionManager permissionManager, CallLogRepository callLogRepo, ContactRepository contactRepo) {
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
        // The timestamp only carries the signal, since none of the stages reads its value.
        Flowable timer = Flowable.just(System.currentTimeMillis());

        // Stages are built in order, each wrapping the previous one: permission check, call log
        // starring, contact starring.
        PermissionCheckFunction permissionCheck = new PermissionCheckFunction(this);
        ConsumerWrapper consumerWrapper = new ConsumerWrapper(permissionCheck);
        // If either permission is missing, the filter drops the only item. Neither star stage then
        // runs, and the stream completes with no items.
        Flowable filter = timer.filter(consumerWrapper);

        // Both star actions keep the same params reference, so later changes to that list reach
        // both.
        CallLogStarAction consumer = new CallLogStarAction(this, params);
        ConsumerWrapper delegatingCallback = new ConsumerWrapper(consumer);
        // An exception from call log starring ends the stream with an error, so the contacts step
        // is skipped.
        Flowable callLogStarred = filter.doOnNext(delegatingCallback);

        ContactStarAction onSuccess = new ContactStarAction(this, params);
        TaskConsumer resultListener = new TaskConsumer(onSuccess, 0);

        return callLogStarred.doOnNext(resultListener);
    }

}
