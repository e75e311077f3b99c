package app.calllog;

import android.content.Context;

import app.injection.Injector;
import app.ui.BaseFragment;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

/**
 * Injects the fragment once, on its first attach, through the dialer's object graph, which
 * implements FragmentInjector.
 */
public abstract class HiltFragment extends BaseFragment {
    public boolean injected = false;

    public HiltFragment() {
        super(R.layout.fragment_recent);
    }

    public final Object generatedComponent() {
        return Injector.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((RecentFragment) this);
        }
    }
}
