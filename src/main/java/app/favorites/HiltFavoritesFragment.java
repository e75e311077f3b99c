package app.favorites;

import android.content.Context;

import app.injection.Injector;
import app.ui.BaseFragment;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

/**
 * Injects the fragment once, on its first attach, through the dialer's object graph, which
 * implements FragmentInjector.
 */
public abstract class HiltFavoritesFragment extends BaseFragment {
    public boolean injected = false;

    public HiltFavoritesFragment() {
        super(R.layout.fragment_favorites);
    }

    public final Object generatedComponent() {
        return Injector.get();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((FavoritesFragment) this);
        }
    }
}
