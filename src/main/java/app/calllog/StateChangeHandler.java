/*
 * Reacts to each loading state the repository emits. On IdleState, it attaches the call-log
 * adapter to the fragment's RecyclerView through RecyclerExtensionsKt.attachTo. Any other state
 * registers a new AdapterDataObserver on the adapter.
 */
package app.calllog;

import app.state.ContactsResult;
import androidx.recyclerview.widget.RecyclerView;
import ext.RecyclerExtensionsKt;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import com.basic.common.widget.scroll.LsRecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StateChangeHandler extends Lambda implements Function1 {
    public final RecentFragment fragment;

    @Override
    public final Object invoke(Object value) {
        ContactsResult contactsResult = (ContactsResult) value;
        if (contactsResult instanceof ContactsResult.IdleState) {
            // findCachedView returns null when the fragment has no view, and that null is passed
            // to attachTo unchanged.
            RecyclerExtensionsKt.attachTo(this.fragment.getCallLogAdapter(), (LsRecyclerView) this.fragment.findCachedView(R.id.recyclerView));
        } else {
            // The anonymous observer overrides no callbacks, so each of its notifications uses the
            // base class defaults.
            this.fragment.getCallLogAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() { });
        }
        return Unit.INSTANCE;
    }

    public StateChangeHandler(RecentFragment recentFragment) {
        super(1);
        this.fragment = recentFragment;
    }
}
