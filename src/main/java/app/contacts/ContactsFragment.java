package app.contacts;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.x0_2;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.basic.common.widget.scroll.LsRecyclerView;

import java.util.LinkedHashMap;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import dao.ContactDao;
import data.ContactsResult;
import app.di.CallActions;
import app.di.InsertContactAction;
import recycler.RecyclerBinder;
import repository.ContactRepository;
import util.AdapterObserver;
import util.Tasks;

public final class ContactsFragment extends HiltFragment {
    /**
     * Set in a static block, so it is not a compile-time constant, and reading it initializes this
     * class.
     */
    public static final int defaultIndex;

    public CallActions navigator;

    public ContactRepository contactRepo;
    public ContactDao contactDao;
    public ContactAdapter contactAdapter;

    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        defaultIndex = 0;
    }

    @Override
    public final void H() {
        ContactRepository repo = this.contactRepo;

        if (repo != null) {
            BehaviorSubject states = repo.observeState();
            Lifecycle lifecycle = getLifecycle();
            mb.c_2 scope = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle));
            ContactsLoadConsumer loadConsumer = new ContactsLoadConsumer(new Function1() {
                @Override
                public final Object invoke(Object value) {
                    // The idle state rebinds the adapter to the list. Every other state registers
                    // a new AdapterObserver, one per emission.
                    boolean isIdle = (ContactsResult) value instanceof ContactsResult.IdleState;
                    ContactsFragment fragment = ContactsFragment.this;

                    if (isIdle) {
                        ContactAdapter contactAdapter = fragment.getContactAdapter();
                        LsRecyclerView lsRecyclerView = (LsRecyclerView) fragment.findCachedView(R.id.recyclerView);

                        Intrinsics.checkNotNullExpressionValue(lsRecyclerView, "recyclerView");
                        RecyclerBinder.bind(contactAdapter, lsRecyclerView);
                    } else {
                        AdapterObserver observer = new AdapterObserver();

                        ContactAdapter contactAdapter2 = fragment.getContactAdapter();
                        contactAdapter2.registerAdapterDataObserver(observer);
                    }

                    return Unit.INSTANCE;
                }
            }, 0);
            new mb.d_2<>(states, scope.a).e(new gg.e_2<>(loadConsumer));

            ContactAdapter adapter = getContactAdapter();
            Lifecycle lifecycle2 = getLifecycle();
            mb.c_2 scope2 = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle2));

            PublishSubject clickEvents2 = adapter.clickEvents;
            // Each touch on a row's viewNewContacts starts the insert-contact action.
            ContactsSelectConsumer selectConsumer2 = new ContactsSelectConsumer(new Function1() {
                @Override
                public final Object invoke(Object value) {
                    Unit unit = (Unit) value;
                    CallActions navigator = ContactsFragment.this.navigator;

                    if (navigator != null) {
                        InsertContactAction navigate = new InsertContactAction(navigator);
                        Tasks.run(navigate);
                        return Unit.INSTANCE;
                    }

                    // If l() returns, throw null raises a NullPointerException, so the action
                    // never runs without a navigator.
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
            }, 0);
            new mb.d_2<>(clickEvents2, scope2.a).e(new gg.e_2<>(selectConsumer2));
            this.F = true;

            re.j_2 premiumHelper = re.j_2.a_2.a();

            // The event is sent with no parameter bundles.
            Bundle[] empty = new Bundle[0];

            premiumHelper.h.q("contacts_screen", empty);
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
        throw null;
    }

    @Override
    public final void initViews() {
        LsRecyclerView recyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);

        ContactAdapter adapter = getContactAdapter();
        // The contacts list hides the back view on every row.
        adapter.backVisible = false;

        // This is the same cached view as recyclerView above.
        LsRecyclerView lsRecyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(lsRecyclerView, "recyclerView");
        RecyclerBinder.bind(adapter, lsRecyclerView);

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(com.google.gson.internal.b_2.b());

        ContactDao contactDao = this.contactDao;
        if (contactDao != null) {
            LiveData contactsData = contactDao.getAll();
            x0_2 owner = r();

            ContactsListObserver observer = new ContactsListObserver(this);
            LiveDataObserver listObserver = new LiveDataObserver(observer, 0);

            // Updates stop when owner r() is destroyed.
            contactsData.observe(owner, listObserver);
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("contactDao");
        throw null;
    }

    // Looks the recycler view up once and caches it; the id argument is not consulted.
    public final View findCachedView(int id) {
        int rId = R.id.recyclerView;
        View view = (View) this.viewCache.get(R.id.recyclerView);
        if (view != null) {
            return view;
        }

        // Before the view exists, this returns null and caches nothing.
        View view2 = this.H;
        if (view2 == null) {
            return null;
        }

        view = view2.findViewById(R.id.recyclerView);

        LinkedHashMap cache = this.viewCache;
        // A failed lookup is not cached, so the next call searches again.
        if (view == null) {
            return null;
        }

        cache.put(rId, view);
        return view;
    }

    public final void clearViewCache() {
        LinkedHashMap cache = this.viewCache;
        cache.clear();
    }

    /**
     * Throws through l() if injection has not set the adapter.
     */
    public final ContactAdapter getContactAdapter() {
        ContactAdapter contactAdapter = this.contactAdapter;
        if (contactAdapter != null) {
            return contactAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("contactAdapter");
        throw null;
    }

    @Override
    public final void D() {
        this.F = true;
        clearViewCache();
        clearViewCache();
    }
}
