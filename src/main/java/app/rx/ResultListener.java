package app.rx;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * classId picks the accept branch; zero calls callback directly, any other value reads
 * CallingActivity.initMarker first.
 */
public final class ResultListener implements cg.d_2, OnSuccessListener {
    public final int classId;
    public final jh.l_2 callback;

    public ResultListener(jh.l_2 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    /**
     * onSuccess ignores classId and calls callback directly.
     */
    @Override
    public final void onSuccess(Object obj) {
        this.callback.invoke(obj);
    }

    @Override
    public final void accept(Object obj) {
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
