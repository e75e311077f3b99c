/*
 * Shows the recent-calls list. On the first attach, HiltFragment injects the adapter, DAO,
 * repository, navigator and permission manager, and onAttach then gives the adapter the host
 * activity. initViews wires the RecyclerView and observes the DAO's call logs, which flow through
 * CallLogListObserver, ListLoadedHandler and UpdateAdapterTask into the adapter. Each onResume
 * subscribes to row taps through ItemClickHandler and to the repository's loading state through
 * StateChangeHandler, with AutoDispose tying both subscriptions to the lifecycle, and then logs a
 * screen event.
 */
package app.calllog;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.analytics.Analytics;
import app.db.CallLogDao;
import app.di.CallActions;
import app.calllog.history.CallLogHistoryAdapter;
import app.calls.PermissionManager;
import app.rx.PredicateConsumer;
import app.rx.TaskConsumer;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.recent.RecentLayoutManager;

import com.basic.common.widget.scroll.LsRecyclerView;

import java.util.LinkedHashMap;


public final class RecentFragment extends HiltFragment {
    public static final int INIT_MARKER;
    public CallLogHistoryAdapter callLogAdapter;
    public CallLogDao callLogDao;
    public CallLogRepository callLogRepo;
    /**
     * Stays true until onPause runs. While it is true, list updates skip notifyDataSetChanged.
     */
    public boolean initialLoad = true;
    public CallActions navigator;
    public PermissionManager permissionManager;
    /**
     * Caches view lookups keyed by view id. It is cleared in onDestroyView so it never returns a
     * view from a destroyed hierarchy.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    static {
        INIT_MARKER = 0;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
        clearViewCache();
    }

    @Override
    public final void onAttach(Context context) {
        Object activity;
        Intrinsics.checkNotNullParameter(context, "context");
        // super.onAttach runs first because HiltFragment injects fields there, and
        // getCallLogAdapter below needs callLogAdapter to be set.
        super.onAttach(context);
        // Only an AppCompatActivity context is handed to the adapter; any other context skips that
        // step.
        if (context instanceof AppCompatActivity) {
            activity = context;
        } else {
            activity = null;
        }
        AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
        if (appCompatActivity != null) {
            getCallLogAdapter().attachActivity(appCompatActivity);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        this.initialLoad = false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        CallLogHistoryAdapter adapter = getCallLogAdapter();
        Lifecycle lifecycle = getLifecycle();
        PublishSubject itemClicks = adapter.selectedItems;
        // getClass() serves only as a null check: it throws NullPointerException if selectedItems
        // is null.
        itemClicks.getClass();
        // AutoDispose scoped to the lifecycle from onResume ends the subscription at the matching
        // pause, so repeated resumes do not stack subscribers.
        TaskConsumer taskConsumer = new TaskConsumer(new ItemClickHandler(this), 2);
        ((ObservableSubscribeProxy) itemClicks.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycle)))).subscribe(taskConsumer);
        CallLogRepository callLogRepository = this.callLogRepo;
        // Throws the uninitialized-property error if injection has not set the repository.
        if (callLogRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callLogRepo");
            throw null;
        }
        BehaviorSubject states = callLogRepository.getLoadingState();
        states.getClass();
        PredicateConsumer predicateConsumer = new PredicateConsumer(new StateChangeHandler(this), 3);
        ((ObservableSubscribeProxy) states.as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getLifecycle())))).subscribe(predicateConsumer);
        Analytics analytics = Analytics.Companion.getInstance();
        // The screen event is logged with no parameter bundles.
        Bundle[] bundles = new Bundle[0];
        analytics.getEventLogger().logEvent("recent_screen", bundles);
    }

    @Override
    public final void initViews() {
        CallLogHistoryAdapter adapter = getCallLogAdapter();
        RecentLayoutManager layoutManager = new RecentLayoutManager(requireContext());
        LsRecyclerView lsRecyclerView = (LsRecyclerView) findCachedView(R.id.recyclerView);
        // The same layout manager instance is stored on the adapter and set on the RecyclerView.
        adapter.layoutManager = layoutManager;
        lsRecyclerView.setAdapter(adapter);
        lsRecyclerView.setLayoutManager(layoutManager);
        lsRecyclerView.setItemAnimator(util.Animations.listItemAnimator());
        LiveData callLogs = this.callLogDao.getCallLogs();
        // Observing with the view lifecycle owner stops updates when the view is destroyed. A
        // later initViews on a new view registers a fresh observer.
        LifecycleOwner owner = getViewLifecycleOwner();
        callLogs.observe(owner, new CallLogListObserver(new ListLoadedHandler(this)));
    }

    /**
     * Returns the RecyclerView from the cache, or finds it in the root view and caches it. It
     * returns null, and caches nothing, when the fragment has no view or the id is not found.
     */
    public final View findCachedView(int viewId) {
        LinkedHashMap linkedHashMap = this.viewCache;
        Object cachedView = linkedHashMap.get(Integer.valueOf(R.id.recyclerView));
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            View recyclerView = view.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                return null;
            }
            linkedHashMap.put(Integer.valueOf(R.id.recyclerView), recyclerView);
            return recyclerView;
        }
        return (View) cachedView;
    }

    public RecentFragment() {
        super();
    }

    public final void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Throws the uninitialized-property error if injection has not set callLogAdapter.
     */
    public final CallLogHistoryAdapter getCallLogAdapter() {
        CallLogHistoryAdapter adapter = this.callLogAdapter;
        if (adapter != null) {
            return adapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("callLogAdapter");
        throw null;
    }
}
