package app.rx;

import app.favorites.FavoritesFragment;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallService;

/**
 * Passes each accepted value unchanged to action. Kinds 0 to 2 have their own branch and any other
 * value takes the default branch, and all of them end in the same call.
 */
public final class DispatchConsumerLaunch implements cg.d_2 {
    public final jh.l_2 action;

    public DispatchConsumerLaunch(jh.l_2 action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void accept(Object o) {

        switch (kind) {
            case 0:
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
                break;
            case 1:
                int code = MainActivity.initialFlag;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
                break;
            case 2:
                int CALLService = CallService.initialFlag;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
                break;
            default:
                int DEFAULT_INDEX = FavoritesFragment.defaultIndex;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
        }
    }

    public final int kind;
}
