/*
 * Hosts the contact list screen. initViews attaches the adapter to the cached recycler view and
 * feeds it each list from the DAO's LiveData through ContactsListObserver. onResume subscribes to
 * the repository state and to the adapter's clickEvents, tying both to the lifecycle, and logs a
 * screen event. getContactAdapter, contactRepo, contactDao and navigator must all be injected
 * before these callbacks run, or the uninitialized-property exception is thrown.
 */
package app.contacts;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import app.analytics.Analytics;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.basic.common.widget.scroll.LsRecyclerView;

import java.util.LinkedHashMap;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import app.db.ContactDao;
import app.state.ContactsResult;
import app.di.CallActions;
import app.di.InsertContactAction;
import ext.RecyclerExtensionsKt;
import app.util.ResourceCompat;

public final class ContactsFragment extends HiltFragment {
    /**
     * Read by the consumer and observer classes when they dispatch on type 0.
     */
    public static final int defaultIndex;

    public CallActions navigator;

    public ContactRepository contactRepo;
    public ContactDao contactDao;
    public ContactAdapter contactAdapter;

    /**
     * Maps view ids to found views; it is filled by findCachedView and emptied when the view is
     * destroyed.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        defaultIndex = 0;
    }

    @Override
    public final void onResume() {
        super.onResume();
        ContactRepository repo = this.contactRepo;

        if (repo != null) {
            // A BehaviorSubject replays its latest state to a new subscriber, so each resume
            // handles the current state at once.
            BehaviorSubject states = repo.getState();
            Lifecycle lifecycle = getLifecycle();
            ContactsLoadConsumer loadConsumer = new ContactsLoadConsumer(new Function1() {
                @Override
                public final Object invoke(Object value) {
                    // An idle state attaches the adapter to the list; any other state registers a
                    // data observer on the adapter.
                    boolean isIdle = (ContactsResult) value instanceof ContactsResult.IdleState;
                    ContactsFragment fragment = ContactsFragment.this;

                    if (isIdle) {
                        ContactAdapter contactAdapter = fragment.getContactAdapter();
                        LsRecyclerView lsRecyclerView = (LsRecyclerView) fragment.findCachedView(R.id.recyclerView);

                        Intrinsics.checkNotNullExpressionValue(lsRecyclerView, "recyclerView");
                        RecyclerExtensionsKt.attachTo(contactAdapter, lsRecyclerView);
                    } else {
                        RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() { };

                        ContactAdapter contactAdapter = fragment.getContactAdapter();
                        contactAdapter.registerAdapterDataObserver(observer);
                    }

                    return Unit.INSTANCE;
                }
            }, 0);
            ((ObservableSubscribeProxy) states.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))).subscribe(loadConsumer);

            ContactAdapter adapter = getContactAdapter();
            Lifecycle clickLifecycle = getLifecycle();

            PublishSubject clickEvents = adapter.clickEvents;
            ContactsSelectConsumer selectConsumer = new ContactsSelectConsumer(new Function1() {
                @Override
                public final Object invoke(Object value) {
                    Unit unit = (Unit) value;
                    CallActions navigator = ContactsFragment.this.navigator;

                    if (navigator != null) {
                        // The insert-contact action is posted through runOnMainThread, so the
                        // navigation happens on the main thread.
                        InsertContactAction navigate = new InsertContactAction(navigator);
                        ResourceCompat.runOnMainThread(navigate);
                        return Unit.INSTANCE;
                    }

                    // If throwUninitializedPropertyAccessException returns, throw null raises a
                    // NullPointerException, so the action never runs without a navigator.
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
            }, 0);
            ((ObservableSubscribeProxy) clickEvents.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(clickLifecycle)))).subscribe(selectConsumer);
            Bundle[] empty = new Bundle[0];

            // Logged on every resume, not once per fragment instance.
            Analytics.getInstance().logEvent("contacts_screen", empty);
            return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
        throw null;
    }

    @Override
    public final void initViews() {
        LsRecyclerView recyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);

        ContactAdapter adapter = getContactAdapter();
        // Set before attaching so every row bound later hides its back view.
        adapter.backVisible = false;

        LsRecyclerView lsRecyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);
        Intrinsics.checkNotNullExpressionValue(lsRecyclerView, "recyclerView");
        RecyclerExtensionsKt.attachTo(adapter, lsRecyclerView);

        // Set again directly after attachTo; the animator applies to the recycler view whichever
        // way the adapter was attached.
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(util.Animations.listItemAnimator());

        ContactDao contactDao = this.contactDao;
        if (contactDao != null) {
            LiveData contactsData = contactDao.getContacts();
            LifecycleOwner owner = getViewLifecycleOwner();

            ContactsListObserver observer = new ContactsListObserver(this);
            // Type 0 makes the wrapper call the observer with each list as it is emitted.
            LiveDataObserver listObserver = new LiveDataObserver(observer, 0);

            // Updates stop when the view lifecycle owner is destroyed.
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

        View rootView = getView();
        // Before the view exists, or after it is gone, the lookup returns null and caches nothing,
        // so a later call tries again.
        if (rootView == null) {
            return null;
        }

        view = rootView.findViewById(R.id.recyclerView);

        LinkedHashMap cache = this.viewCache;
        // A miss is not cached, so each later call searches again until the view appears.
        if (view == null) {
            return null;
        }

        cache.put(rId, view);
        return view;
    }

    public final void clearViewCache() {
        LinkedHashMap cache = this.viewCache;
        // Emptied in onDestroyView so the next view hierarchy does not receive views from the
        // destroyed one.
        cache.clear();
    }

    /**
     * Throws through throwUninitializedPropertyAccessException if injection has not set the
     * adapter.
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
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        clearViewCache();
    }
}
