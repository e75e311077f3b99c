package app.rx;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import app.favorites.FavoritesFragment;
import app.calllog.RecentFragment;

/**
 * b unboxes the callback's result; a null result throws NullPointerException and a non-Boolean one
 * throws ClassCastException.
 */
public final class PredicateConsumer implements cg.f_2, cg.d_2 {
    public final int classId;
    public final jh.l_2 callback;

    public PredicateConsumer(jh.l_2 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final boolean b(Object obj) {
        return (Boolean) this.callback.invoke(obj);
    }

    @Override
    public final void accept(Object obj) {
        // There is no direct branch: 1 reads MainActivity, 2 FavoritesFragment, and any other id,
        // including 0, reads RecentFragment before the callback.
        switch (this.classId) {
            case 1: {
                // touches the class so that it is initialized
                int ignored = MainActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
            case 2: {
                // touches the class so that it is initialized
                int ignored = FavoritesFragment.initMarker;
                this.callback.invoke(obj);
                return;
            }
            default: {
                // touches the class so that it is initialized
                int ignored = RecentFragment.initMarker;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
