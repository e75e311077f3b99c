/*
 * Hosts the favorites screen: a three-row outer list made of a header, a ContactItem row and an
 * EmptyItem row, built once and updated in place. initViews attaches the adapter and observes the
 * getStarred(true) query for row 1. onResume subscribes to repository states, which through
 * ObserveReadyState start the getFrequent query for row 2, and to clicks from the child adapters
 * and the address dialog. Picking contacts opens ContactActivity with request code 2, and
 * onActivityResult passes the returned addresses to markFavorites.
 */
package app.favorites;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.scroll.LsRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.address.AddressDialog;
import app.db.ContactDao;
import app.di.CallActions;
import app.items.ListItem;
import app.calls.PermissionManager;
import app.calllog.CallLogRepository;
import app.contacts.ContactRepository;
import app.analytics.Analytics;
import app.rx.ForwardingConsumer;
import app.rx.ExecutableUseCase;
import app.rx.MarkFavoritesUseCase;
import app.util.KeyboardUtils;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class FavoritesFragment extends HiltFavoritesFragment {

    public static final int defaultIndex = 0;
    public MarkFavoritesUseCase markFavorites;

    public CallLogRepository callLogRepo;
    public ContactRepository contactRepo;
    public ContactDao contactDao;
    public CallActions navigator;
    public AddressDialog addressesDialog;
    public PermissionManager permissionManager;
    public FavoriteItemAdapter favoriteItemAdapter;
    /** The frequent contacts query that row 2 observes, set by ObserveReadyState. */
    public LiveData frequentData;

    /**
     * Created on first access by DefaultItemsProvider. The update actions change the row objects
     * at indexes 1 and 2 in place, and Arrays.asList makes the list fixed-size, so rows are never
     * added or removed.
     */
    public final Lazy items = LazyKt.lazy(DefaultItemsProvider.INSTANCE);

    /**
     * Maps view ids to views found under getView(), so initViews looks up R.id.recyclerView at
     * most once per layout. It is emptied in onDestroyView so views from a destroyed layout are
     * not reused.
     */
    public final LinkedHashMap viewCache;
    {
        viewCache = new LinkedHashMap();
    }

    /**
     * Throws UninitializedPropertyAccessException if the adapter was never assigned; none of the
     * dependency fields are assigned in this class.
     */
    public final FavoriteItemAdapter getFavoriteItemAdapter() {
        FavoriteItemAdapter favoriteItemAdapter = this.favoriteItemAdapter;
        if (favoriteItemAdapter != null) {
            return favoriteItemAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("favoriteItemAdapter");
        throw null;
    }

    public final PermissionManager getPermissionManager() {
        PermissionManager permissionManager = this.permissionManager;
        if (permissionManager != null) {
            return permissionManager;
        }
        Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
        throw null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        clearViewCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        CallLogRepository callLogRepository = this.callLogRepo;
        if (callLogRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
            throw null;
        }
        ContactRepository contactRepository = this.contactRepo;
        if (contactRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
            throw null;
        }
        // A change in any of the three repository states triggers a readiness check.
        Observable merged = Observable.merge((Iterable) Arrays.<Observable>asList(callLogRepository.getLoadingState(),
                callLogRepository.getRefreshState(), contactRepository.getState()));
        // debounce emits only after 100 ms pass with no new value, so three states changing
        // together within that window give one check, delivered on the main thread.
        Observable observedOnMain = merged.debounce(100, TimeUnit.MILLISECONDS, Schedulers.computation())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
        ObserveReadyState readyHandler = new ObserveReadyState(this);
        // AutoDispose ends subscriptions made in onResume at ON_PAUSE, so each resume subscribes
        // afresh and subscriptions do not pile up.
        scoped(observedOnMain).subscribe(new ForwardingConsumer(readyHandler, 2));

        // The handler discards each value, so this subscription only keeps the contact state
        // stream subscribed while the fragment is resumed.
        scoped(contactRepository.getState()).subscribe(new ForwardingConsumer(IgnoreResultHandler.INSTANCE, 3));

        // Taps in the contacts strip go to CallContactHandler, and taps in the frequent list go to
        // DialContactHandler.
        scoped(getFavoriteItemAdapter().contactsAdapter.clickSubject)
                .subscribe(new ForwardingConsumer(new CallContactHandler(this), 5));

        scoped(getFavoriteItemAdapter().favoritesAdapter.clickSubject)
                .subscribe(new ForwardingConsumer(new DialContactHandler(this), 3));

        // Each emission opens ContactActivity; its result comes back in onActivityResult.
        scoped(getFavoriteItemAdapter().selectionSubject).subscribe(new ForwardingConsumer(new OpenContactHandler(this), 1));

        AddressDialog addressDialog = this.addressesDialog;
        if (addressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressesDialog");
            throw null;
        }
        // A number picked in the address dialog is handled by ItemSelectAction.
        scoped(addressDialog.adapter.clickRelay).subscribe(new ForwardingConsumer(new ItemSelectAction(this), 1));

        // Logged on every resume, not only on the first display.
        Analytics.getInstance().logEvent("favorites_screen");
    }

    /**
     * Binds the source to this fragment's lifecycle so the subscription ends automatically.
     */
    private ObservableSubscribeProxy scoped(Observable source) {
        return (ObservableSubscribeProxy) source.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())));
    }

    @Override
    public final void initViews() {
        LinkedHashMap cache = viewCache;

        Integer viewId = Integer.valueOf(R.id.recyclerView);
        View view = (View) cache.get(viewId);

        if (view == null) {

            View rootView = getView();
            if (rootView == null) {
                view = null;
            } else {

                view = rootView.findViewById(R.id.recyclerView);

                if (view != null) {
                    cache.put(viewId, view);
                } else {
                    view = null;
                }
            }
        }

        // Requires getView() to be non-null and to contain R.id.recyclerView; otherwise
        // recyclerView is null and setAdapter throws NullPointerException.
        LsRecyclerView recyclerView = (LsRecyclerView) view;

        FavoriteItemAdapter adapter = getFavoriteItemAdapter();

        List list = (List) items.getValue();

        Intrinsics.checkNotNullParameter(list, "value");
        // The list is assigned only when it is a different object, so repeated calls keep the same
        // row objects that the update actions change.
        if (adapter.items != list) {
            adapter.items = list;
        }

        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(util.Animations.listItemAnimator());
        ContactDao contactDao = this.contactDao;
        if (contactDao == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactDao");
            throw null;
        }
        // Observed with the view lifecycle owner. Each emission is posted to
        // UpdateContactsAction.
        LiveData contactLiveData = contactDao.getStarred(true);
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        LambdaObserver delegate = new LambdaObserver(new ContactsListHandler(this));

        // The observer is removed when the view lifecycle is destroyed; each call of initViews
        // adds its own observer.
        contactLiveData.observe(lifecycleOwner, delegate);
    }

    public final void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 2 is the one OpenContactHandler uses. All four conditions must hold;
        // otherwise the result goes to super.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && intent != null && intent.hasExtra("addresses")) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("addresses");
            if (stringArrayListExtra == null) {
                // A missing list becomes an empty one, so markFavorites still runs.
                stringArrayListExtra = new ArrayList<>();
            }
            ExecutableUseCase executableUseCase = markFavorites;
            if (executableUseCase != null) {
                // When markFavorites invokes this callback, it hides the keyboard, and only if the
                // host is an AppCompatActivity.
                final class MarkFavoritesCallback extends Lambda implements Function0 {
                    public MarkFavoritesCallback() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        AppCompatActivity activity;
                        FragmentActivity fragmentActivity = FavoritesFragment.this.getActivity();
                        if (fragmentActivity instanceof AppCompatActivity) {
                            activity = (AppCompatActivity) fragmentActivity;
                        } else {
                            activity = null;
                        }
                        if (activity != null) {
                            KeyboardUtils.hideKeyboard(activity);
                        }

                        return Unit.INSTANCE;
                    }
                }
                executableUseCase.execute(stringArrayListExtra, new MarkFavoritesCallback());

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("markFavorites");
                throw null;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public final void onAttach(Context context) {
        AppCompatActivity activity;
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        if (context instanceof AppCompatActivity) {
            activity = (AppCompatActivity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            // This runs after super.onAttach, so the adapter must be assigned by then. A host that
            // is not an AppCompatActivity is never attached to favoritesAdapter.
            FavoriteItemAdapter favoriteItemAdapter = getFavoriteItemAdapter();

            WeakReference weakReference = new WeakReference(activity);
            favoriteItemAdapter.favoritesAdapter.attachActivity(activity);
        }
    }


    /**
     * Stateless singleton that supplies the initial rows to the lazy items field; each invoke
     * builds new row objects.
     */
    public static final class DefaultItemsProvider extends Lambda implements Function0 {
        public static final DefaultItemsProvider INSTANCE = new DefaultItemsProvider();

        @Override
        public final Object invoke() {
            // Order is fixed: header at 0, ContactItem at 1, EmptyItem at 2. Both contact lists
            // start empty until the first update.
            return Arrays.asList(new ListItem[]{ListItem.HeaderItem.INSTANCE, new ListItem.ContactItem(new ArrayList()), new ListItem.EmptyItem(new ArrayList())});
        }

        public DefaultItemsProvider() {
            super(0);
        }
    }
}
