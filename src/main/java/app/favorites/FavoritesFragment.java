package app.favorites;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.x0_2;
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
import app.common.ItemConsumer;
import app.common.UnitConsumer;
import app.db.ContactDao;
import app.di.CallActions;
import app.items.ListItem;
import app.permission.PermissionManager;
import app.repository.CallLogRepository;
import app.repository.ContactRepository;
import app.rx.ContactConsumer;
import app.rx.ContactEventConsumer;
import app.rx.ExecutableUseCase;
import app.rx.MarkFavorites;
import app.rx.ResultConsumer;
import app.rx.ResultEventConsumer;

import kotlin.Lazy;
import kotlin.LazyKt;
import Unit;
import Function0;
import Intrinsics;
import Lambda;

/**
 * Favorites screen. The row positions of its fixed item list are relied on by UpdateContactsAction
 * (row 1) and UpdateFavoritesAction (row 2).
 */
public final class FavoritesFragment extends FavoritesFragmentBase {

    public static final int defaultIndex = 0;
    public MarkFavorites markFavorites;

    public CallLogRepository callLogRepo;
    public ContactRepository contactRepo;
    public ContactDao contactDao;
    public CallActions navigator;
    public AddressDialog addressesDialog;
    public PermissionManager permissionManager;
    public FavoriteItemAdapter favoriteItemAdapter;

    /**
     * Built once per fragment on first access. Later updates mutate the items in this same list
     * instead of replacing it.
     */
    public final Lazy items = LazyKt.lazy(DefaultItemsProvider.INSTANCE);

    public final LinkedHashMap viewCache;
    {
        viewCache = new LinkedHashMap();
    }

    /**
     * Throws UninitializedPropertyAccessException if the adapter was never assigned.
     */
    public final FavoriteItemAdapter getFavoriteItemAdapter() {
        FavoriteItemAdapter favoriteItemAdapter2 = this.favoriteItemAdapter;
        if (favoriteItemAdapter2 != null) {
            return favoriteItemAdapter2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("favoriteItemAdapter");
        throw null;
    }

    public final PermissionManager getPermissionManager() {
        PermissionManager permissionManager2 = this.permissionManager;
        if (permissionManager2 != null) {
            return permissionManager2;
        }
        Intrinsics.throwUninitializedPropertyAccessException("permissionManager");
        throw null;
    }

    @Override
    public final void D() {
        F = true;
        // Drops cached views so later lookups go back to the view hierarchy.
        clearViewCache();
        clearViewCache();
    }

    @Override
    public final void H() {
        io.reactivex.subjects.Subject[] sources = new io.reactivex.subjects.Subject[3];
        CallLogRepository callLogRepository = this.callLogRepo;
        if (callLogRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
            throw null;
        }
        sources[0] = callLogRepository.getCalls();
        CallLogRepository callLogRepository2 = this.callLogRepo;
        if (callLogRepository2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
            throw null;
        }
        sources[1] = callLogRepository2.getMissedCalls();
        ContactRepository contactRepository = this.contactRepo;
        if (contactRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
            throw null;
        }
        sources[2] = contactRepository.getContacts();

        // Merges the two call streams and the contact stream into one, so any source emitting
        // triggers the readiness check.
        xf.g_2 merged = xf.g_2.j((Iterable) ce.f_2.w(sources));
        TimeUnit timeUnit4 = TimeUnit.MILLISECONDS;
        merged.getClass();
        xf.l_2 scheduler = sg.a_2.a;
        // Unit and scheduler are null-checked before the operator is built. A null throws
        // NullPointerException with the shown message.
        if (timeUnit4 == null) {
            throw new NullPointerException("unit is null");
        }
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        jg.p_2 timed = new jg.u_2<>(merged, timeUnit4, scheduler).k(zf.a_2.a());
        zf.b_2 mainThread = zf.a_2.a();
        jg.x_2 observedOnMain = new jg.x_2<>(timed, mainThread);
        Lifecycle lifecycle = getLifecycle();
        // Every subscription here is scoped through autodispose to this fragment's lifecycle, so
        // it is disposed with it.
        mb.c_2 scope = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle));
        ObserveReadyState readyHandler = new ObserveReadyState(this);
        ResultConsumer resultConsumer = new ResultConsumer(readyHandler, 2);
        new mb.d_2<>(observedOnMain, scope.a).e(new gg.e_2<>(resultConsumer));

        ContactRepository contactRepository2 = this.contactRepo;
        if (contactRepository2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactRepo");
            throw null;
        }
        BehaviorSubject contacts = contactRepository2.getContacts();
        Lifecycle lifecycle1 = getLifecycle();
        mb.c_2 scope1 = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle1));
        contacts.getClass();
        // Results are discarded. The subscription only keeps the contact stream subscribed for the
        // fragment's lifetime.
        ResultEventConsumer ignoreConsumer = new ResultEventConsumer(IgnoreResultHandler.INSTANCE, 3);
        new mb.d_2<>(contacts, scope1.a).e(new gg.e_2<>(ignoreConsumer));

        // Clicks in the contacts strip go to CallContactHandler.
        PublishSubject listCallContact = getFavoriteItemAdapter().contactsAdapter.clickSubject;
        Lifecycle lifecycle2 = getLifecycle();
        mb.c_2 scope2 = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle2));
        listCallContact.getClass();
        CallContactHandler callContactHandler = new CallContactHandler(this);
        ContactConsumer contactConsumer = new ContactConsumer(callContactHandler, 5);
        new mb.d_2<>(listCallContact, scope2.a).e(new gg.e_2<>(contactConsumer));

        // Clicks in the frequent list go to DialContactHandler. Its logic is the same as
        // CallContactHandler's.
        PublishSubject listDialContact = getFavoriteItemAdapter().favoritesAdapter.clickSubject;
        Lifecycle lifecycle3 = getLifecycle();
        mb.c_2 scope3 = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle3));
        listDialContact.getClass();
        DialContactHandler dialContactHandler = new DialContactHandler(this);
        ContactEventConsumer contactEventConsumer = new ContactEventConsumer(dialContactHandler, 3);
        new mb.d_2<>(listDialContact, scope3.a).e(new gg.e_2<>(contactEventConsumer));

        FavoriteItemAdapter favoriteItemAdapter2 = getFavoriteItemAdapter();
        Lifecycle lifecycle4 = getLifecycle();
        mb.c_2 scope4 = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle4));
        PublishSubject selectionSubject = favoriteItemAdapter2.selectionSubject;
        selectionSubject.getClass();
        OpenContactHandler openContactHandler = new OpenContactHandler(this);
        UnitConsumer unitConsumer = new UnitConsumer(openContactHandler, 1);
        new mb.d_2<>(selectionSubject, scope4.a).e(new gg.e_2<>(unitConsumer));

        AddressDialog addressDialog = this.addressesDialog;
        if (addressDialog == null) {
            Intrinsics.throwUninitializedPropertyAccessException("addressesDialog");
            throw null;
        }
        // A number picked in the address dialog is handled by AddressClickHandler.
        PublishSubject addressClicks = addressDialog.adapter.clickSubject;
        Lifecycle lifecycle5 = getLifecycle();
        mb.c_2 scope5 = androidx.databinding.a_2.b(new com.uber.autodispose.android.lifecycle.a_2(lifecycle5));
        addressClicks.getClass();
        AddressClickHandler addressClickHandler = new AddressClickHandler(this);
        ItemConsumer itemConsumer = new ItemConsumer(addressClickHandler, 1);
        new mb.d_2<>(addressClicks, scope5.a).e(new gg.e_2<>(itemConsumer));

        F = true;
        re.j_2.z.getClass();
        re.j_2 helper = re.j_2.a_2.a();
        Bundle[] bundles = new Bundle[0];
        helper.h.q("favorites_screen", bundles);
    }

    /**
     * Installs the shared adapter with the fixed three-row list and starts observing starred
     * contacts, which fill row 1.
     */
    @Override
    public final void initViews() {
        LinkedHashMap linkedHashMRp = viewCache;

        Integer valueOf = Integer.valueOf(R.id.recyclerView);
        View view = (View) linkedHashMRp.get(valueOf);

        // The list view is looked up once and cached by id. A failed lookup is not cached, so the
        // next call searches again.
        if (view == null) {

            View view2 = H;
            if (view2 == null) {
                view = null;
            } else {

                view = view2.findViewById(R.id.recyclerView);

                if (view != null) {
                    linkedHashMRp.put(valueOf, view);
                } else {
                    view = null;
                }
            }
        }

        LsRecyclerView lsRecyclerView2 = (LsRecyclerView) view;

        FavoriteItemAdapter adapter = getFavoriteItemAdapter();

        List list = (List) items.getValue();

        Intrinsics.checkNotNullParameter(list, "value");
        // Assigned only when it is a different instance. The lazy list is the same object on
        // repeat calls.
        if (adapter.items != list) {
            adapter.items = list;
        }

        lsRecyclerView2.setAdapter(adapter);
        lsRecyclerView2.setItemAnimator(com.google.gson.internal.b_2.b());
        ContactDao contactDao2 = this.contactDao;
        if (contactDao2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contactDao");
            throw null;
        }
        // Observed with the owner returned by r(). Each emission is posted to
        // UpdateContactsAction.
        LiveData contactLiveData = contactDao2.getStarred(true);
        x0_2 lifecycleOwner = r();
        LambdaObserver delegate = new LambdaObserver(new ContactsListHandler(this));

        contactLiveData.observe(lifecycleOwner, delegate);
    }

    public final void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public final void onActivityResult(int i2, int i3, Intent intent) {
        // Handles only request code 2 (the one OpenContactHandler uses) with RESULT_OK and an
        // "addresses" extra. Everything else goes to the superclass.
        if (i2 == 2 && i3 == -1 && intent != null && intent.hasExtra("addresses")) {
            ArrayList<String> stringArrayListExtra = intent.getStringArrayListExtra("addresses");
            // A present extra that reads back as null is treated as an empty list.
            if (stringArrayListExtra == null) {
                stringArrayListExtra = new ArrayList<>();
            }
            ExecutableUseCase executableUseCase = markFavorites;
            if (executableUseCase != null) {
                final class MarkFavoritesCallback extends Lambda implements Function0 {
                    public MarkFavoritesCallback() {
                        super(0);
                    }

                    @Override
                    public final Object invoke() {
                        AppCompatActivity activity;
                        FragmentActivity fragmentActivity = FavoritesFragment.this.i();
                        if (fragmentActivity instanceof AppCompatActivity) {
                            activity = (AppCompatActivity) fragmentActivity;
                        } else {
                            activity = null;
                        }
                        if (activity != null) {
                            ad.l_2.d(activity);
                        }

                        return Unit.INSTANCE;
                    }
                }
                // Marks the returned addresses as favorites. The callback only acts if the
                // fragment is still hosted by an AppCompatActivity.
                executableUseCase.execute(stringArrayListExtra, new MarkFavoritesCallback());

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("markFavorites");
                throw null;
            }
        } else {
            super.onActivityResult(i2, i3, intent);
        }
    }

    /**
     * The adapter must already be assigned before attach when the host is an AppCompatActivity,
     * otherwise the getter throws.
     */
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
            FavoriteItemAdapter favoriteItemAdapter2 = getFavoriteItemAdapter();

            WeakReference weakReference = new WeakReference(activity);
            favoriteItemAdapter2.favoritesAdapter.attachActivity(activity);
        }
    }


    public static final class DefaultItemsProvider extends Lambda implements Function0 {
        public static final DefaultItemsProvider INSTANCE = new DefaultItemsProvider();

        @Override
        public final Object invoke() {
            // Order is fixed: header at 0, ContactItem at 1, EmptyItem at 2. Both contact lists
            // start as null until the first update.
            return ce.f_2.w(new ListItem[]{ListItem.HeaderItem.INSTANCE, new ListItem.ContactItem(null), new ListItem.EmptyItem(null)});
        }

        public DefaultItemsProvider() {
            super(0);
        }
    }
}
