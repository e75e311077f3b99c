package app.contacts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import app.ui.BaseFragment;

/**
 * Wraps this fragment's context and inflater for Hilt and injects it once on the first attach.
 */
public abstract class HiltFragment extends BaseFragment implements sf.b_2 {
    public ViewComponentManager.FragmentContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * volatile plus componentLock give one manager under double-checked creation.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injectionDone = false;

    public HiltFragment() {
        super(R.layout.fragment_contacts);
    }

    @Override
    public final LayoutInflater F(Bundle bundle) {
        LayoutInflater layoutInflater = super.F(bundle);
        // Views inflated through this inflater get the fragment wrapper as their context.
        return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final Context k() {
        // Returns null only while there is no base context and injection never happened. Otherwise
        // the wrapper is built if needed.
        if (super.k() == null && !this.contextInjected) {
            return null;
        }
        ensureContext();
        return this.componentContext;
    }

    public final void ensureContext() {
        // Built once. Later calls keep the first wrapper even if super.k() changes.
        if (this.componentContext == null) {
            Context context = super.k();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            this.contextInjected = of.a_2.a(super.k());
        }
    }

    @Override
    public final Object c() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock so two threads cannot both create a manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final void onAttach(Activity activity) {
        this.F = true;
        Context context = this.componentContext;
        boolean sameActivity;
        // Reattaching to a different activity than the wrapper was made for fails the check below.
        if (context != null) {
            // Unwrap to the activity the context wrapper was created for.
            for (; context instanceof ContextWrapper && !(context instanceof Activity); context = ((ContextWrapper) context)
                    .getBaseContext()) {}
            sameActivity = context == activity;
        } else {
            // On the first attach there is nothing to compare against.
            sameActivity = true;
        }
        p7.a_2.m(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // Both onAttach overloads share this flag, so inject runs only once per instance.
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((ContactsFragmentInjector) c()).inject((ContactsFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        if (!this.injectionDone) {
            this.injectionDone = true;
            ((ContactsFragmentInjector) c()).inject((ContactsFragment) this);
        }
    }
}
