package app.rx;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import app.calllog.RecentFragment;

/**
 * classId 0 calls callback directly, 1 reads MainActivity.initMarker first, any other value reads
 * RecentFragment.initMarker first.
 */
public final class TaskConsumer implements cg.d_2 {
    public final int classId;
    public final jh.l_2 callback;

    public TaskConsumer(jh.l_2 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        // The callback and its argument are the same in every branch.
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
                int ignored = RecentFragment.initMarker;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
