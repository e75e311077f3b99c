/*
 * Function1 callback for a main-menu item, bound at construction to one MainActivity, returning
 * Unit after hiding that activity's menu.
 */
package app.search;

import dialer.MainMenuItem;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Whatever the menu item, the only effect is hideMenu() on the activity.
 */
public final class ReloadContactsHandler extends Lambda implements Function1 {
    public final MainActivity activity;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // The cast still runs, so a value that is not a MainMenuItem throws ClassCastException
        // even though the item is never read.
        MainMenuItem event = (MainMenuItem) value;
        this.activity.hideMenu();
        return Unit.INSTANCE;
    }

    public ReloadContactsHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
