package app.rx;

import app.favorites.FavoritesFragment;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.contact.ContactActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallService;

/**
 * Passes each accepted value unchanged to action. kind only picks a branch, and every branch ends
 * in the same call.
 */
public final class DispatchConsumer implements cg.d_2 {
    public final jh.l_2 action;

    /**
     * kind values 0 to 4 each have their own branch. Any other value takes the default branch,
     * which forwards in the same way.
     */
    public DispatchConsumer(jh.l_2 action, int kind) {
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
                int REQUEST_CONTACTS = ContactActivity.initialFlag;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
                break;
            case 2:
                int flag = LanguageActivity.initialFlag;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
                break;
            case 3:
                int code = MainActivity.initialFlag;
                kh.j_2.f(this.action, "$tmp0");
                this.action.invoke(o);
                break;
            case 4:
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
