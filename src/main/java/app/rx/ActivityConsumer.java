/*
 * Adapts a Kotlin one-argument function to an RxJava Consumer. An integer fixed at construction
 * picks which activity or fragment class has a static field read before the callback runs. Every
 * branch passes the received item to the same callback unchanged.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import app.favorites.FavoritesFragment;

public final class ActivityConsumer implements Consumer {
    public final int classId;
    public final Function1 callback;

    public ActivityConsumer(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // Value 0 skips the field read, and 1 and 2 pick the two activity classes. Any other
        // value, negative ones included, lands in the default branch.
        switch (this.classId) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1: {
                // touches the class so that it is initialized
                int ignored = LanguageActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
            case 2: {
                // touches the class so that it is initialized
                int ignored = MainActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
            default: {
                // touches the class so that it is initialized
                int ignored = FavoritesFragment.initMarker;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
