/*
 * Forwards results from an RxJava stream or a Google Play services task to one Kotlin callback,
 * unchanged. For stream items, classId 0 reads no field and 1 reads a MainActivity field first.
 * Any other value reads a CallingActivity field first.
 */
package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class SuccessListener implements Consumer, OnSuccessListener {
    public final int classId;
    public final Function1 callback;

    public SuccessListener(Function1 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The task success path skips the switch, so no field is read whatever classId holds.
        this.callback.invoke(obj);
    }

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1: {
                // touches the class so that it is initialized
                int ignored = MainActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
            default: {
                // touches the class so that it is initialized
                int ignored = CallingActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
