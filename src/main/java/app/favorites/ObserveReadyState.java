/*
 * Runs after each debounced change of the three repository states and decides whether the data is
 * ready. Ready means callLogRepo's current loading and refresh states and contactRepo's current
 * state are all ContactsResult.IdleState. When the data is not ready, it removes observers from
 * the getStarred(true) query. When it is ready, it observes the getFrequent query with the view
 * lifecycle owner and records that query in fragment.frequentData.
 */
package app.favorites;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.db.ContactDao;
import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import app.state.ContactsResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ObserveReadyState extends Lambda implements Function1 {

    public final FavoritesFragment fragment;

    public ObserveReadyState(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object value) {
        ContactsResult result = (ContactsResult) value;

        CallLogRepository callLogRepository = fragment.callLogRepo;
        if (callLogRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
            throw null;
        }
        int ready;
        // Each repository's current value is read, not taken from the emitted result.
        if (callLogRepository.getLoadingState().getValue() instanceof ContactsResult.IdleState) {
            CallLogRepository refreshStateRepo = fragment.callLogRepo;
            if (refreshStateRepo == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
                throw null;
            }
            if (refreshStateRepo.getRefreshState().getValue() instanceof ContactsResult.IdleState) {
                ContactRepository contactRepository = fragment.contactRepo;
                if (contactRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
                    throw null;
                }
                if (contactRepository.getState().getValue() instanceof ContactsResult.IdleState) {
                    // Example: loading, refresh and contact states all Idle give 1; if the loading
                    // state is anything else, the check stops at the first test and gives 0.
                    ready = 1;
                } else {
                    ready = 0;
                }
            } else {
                ready = 0;
            }
        } else {
            ready = 0;
        }
        if (ready == 0) {
            ContactDao contactDao = fragment.contactDao;
            if (contactDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactDao");
                throw null;
            }
            // Only observers registered with the fragment itself as their owner are removed by
            // this call.
            contactDao.getStarred(true).removeObservers(fragment);
            return Unit.INSTANCE;
        }
        ContactDao contactDao = fragment.contactDao;
        if (contactDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactDao");
            throw null;
        }
        // Ready: starts observing frequent contacts, which fill row 2. The query observed on the
        // previous ready emission is let go first, so row 2 has one observer.
        LiveData frequentData = contactDao.getFrequent(5, false);
        // getViewLifecycleOwner throws IllegalStateException when the fragment has no view; the
        // emissions that reach this handler arrive only while the fragment is resumed.
        LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
        if (fragment.frequentData != null) {
            fragment.frequentData.removeObservers(lifecycleOwner);
        }
        fragment.frequentData = frequentData;
        FavoritesListHandler delegate = new FavoritesListHandler(fragment);
        frequentData.observe(lifecycleOwner, new LambdaObserver(delegate));

        return Unit.INSTANCE;
    }
}
