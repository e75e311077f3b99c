package app.rx;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

/**
 * classId 0 calls callback directly; any other value first reads MainActivity.initMarker, then
 * calls the same callback.
 */
public final class MainScreenConsumer implements cg.d_2 {
    public final int classId;
    public final jh.l_2 callback;

    public MainScreenConsumer(jh.l_2 callback, int classId) {
        this.classId = classId;
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.classId) {
            case 0:
                this.callback.invoke(obj);
                return;
            default: {
                // touches the class so that it is initialized
                int ignored = MainActivity.initMarker;
                this.callback.invoke(obj);
                return;
            }
        }
    }
}
