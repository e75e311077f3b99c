package app.favorites;

import androidx.fragment.app.x0_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import java.util.Iterator;
import java.util.Map;

import app.common.FunctionObserver;
import app.db.ContactDao;
import app.repository.CallLogRepository;
import app.repository.ContactRepository;
import app.state.ContactsResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Runs on each merged emission. It proceeds only when calls, missed calls and contacts are all in
 * IdleState.
 */
public final class ObserveReadyState extends Lambda implements Function1 {

    public final FavoritesFragment fragment;

    public ObserveReadyState(FavoritesFragment favoritesFragment) {
        super(1);
        this.fragment = favoritesFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ContactsResult result = (ContactsResult) obj;
        FavoritesFragment fragment2 = this.fragment;

        CallLogRepository callLogRepository = fragment2.callLogRepo;
        if (callLogRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
            throw null;
        }
        int ready;
        // Each repository's current value is read through g(), not taken from the emitted result.
        if (callLogRepository.getCalls().g() instanceof ContactsResult.IdleState) {
            CallLogRepository callLogRepository2 = fragment2.callLogRepo;
            if (callLogRepository2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
                throw null;
            }
            if (callLogRepository2.getMissedCalls().g() instanceof ContactsResult.IdleState) {
                ContactRepository contactRepository = fragment2.contactRepo;
                if (contactRepository == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
                    throw null;
                }
                if (contactRepository.getContacts().g() instanceof ContactsResult.IdleState) {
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
        // Not ready: detaches this fragment's starred-list observers and returns.
        if (ready == 0) {
            ContactDao contactDao = fragment2.contactDao;
            if (contactDao == null) {
                Intrinsics.throwUninitializedPropertyAccessException("contactDao");
                throw null;
            }
            LiveData data = contactDao.getStarred(true);
            data.getClass();
            LiveData.a("removeObservers");
            Iterator iterator = data.b.iterator();
            // Detach every observer of the starred list that is bound to this fragment
            while (true) {
                k.b_2.e_2 entries = (k.b_2.e_2) iterator;
                if (!entries.hasNext()) {
                    return Unit.INSTANCE;
                }
                Map.Entry entry = (Map.Entry) entries.next();
                if (((LiveData.c_2) entry.getValue()).j(fragment2)) {
                    data.removeObserver((Observer) entry.getKey());
                }
            }
        }
        ContactDao contactDao = fragment2.contactDao;
        if (contactDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactDao");
            throw null;
        }
        // Ready: starts observing frequent contacts, which fill row 2. A new observer is added on
        // every ready emission.
        LiveData frequentData = contactDao.getFrequent(5, false);
        x0_2 lifecycleOwner = fragment2.r();
        FavoritesListHandler delegate = new FavoritesListHandler(fragment2);
        frequentData.observe(lifecycleOwner, new FunctionObserver(delegate, 1));

        return Unit.INSTANCE;
    }
}
