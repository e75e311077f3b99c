package app.contacts;

import android.content.Context;

import app.injection.Injector;
import app.ui.BaseFragment;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

/**
 * Injects the fragment once, on its first attach, through the dialer's object graph, which
 * implements ContactsFragmentInjector.
 */
public abstract class HiltFragment extends BaseFragment {
    public boolean injected = false;

    public HiltFragment() {
        super(R.layout.fragment_contacts);
    }

    public final Object generatedComponent() {
        return Injector.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!this.injected) {
            this.injected = true;
            ((ContactsFragmentInjector) generatedComponent()).inject((ContactsFragment) this);
        }
    }
}
