/*
 * Routes results from either an RxJava stream or a Google Play services task success listener to
 * one Kotlin callback, passing the object through unchanged.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ResultListener implements Consumer, OnSuccessListener {
    public final int classId;
    public final Function1 callback;

    public ResultListener(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The task path ignores classId and never reads the CallingActivity field.
        this.callback.invoke(obj);
    }

    @Override
    public final void accept(Object obj) {
        // Only 0 skips the field read, and every other value takes the default branch.
        switch (this.classId) {
            case 0:
                this.callback.invoke(obj);
                return;
            default: {
                // touches the class so that it is initialized
                int ignored = CallingActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
