/*
 * Prepares the calling activity to appear over the lock screen when run as a no-argument Kotlin
 * function. It keeps the screen on, turns it on, shows the activity when locked and dismisses the
 * keyguard. On newer API levels it uses activity methods and KeyguardManager; on older ones it
 * falls back to window flags.
 */
package calling.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;


public final class ScreenWakeSetup extends Lambda<Unit> implements Function0<Unit> {
    public final CallingActivity activity;

    public ScreenWakeSetup(CallingActivity callingActivity) {
        super(0);
        this.activity = callingActivity;
    }

    @Override
    public final Unit invoke() {
        int sdk = Build.VERSION.SDK_INT;
        CallingActivity callingActivity = this.activity;
        // API 27 and above take these settings as activity methods. The window flags below are
        // still added on every level.
        if (sdk >= Build.VERSION_CODES.O_MR1) {
            callingActivity.setShowWhenLocked(true);
            callingActivity.setTurnScreenOn(true);
        }
        // FLAG_HARDWARE_ACCELERATED is set along with the screen and lock flags.
        // FLAG_DISMISS_KEYGUARD is included here for all levels.
        callingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        if (sdk >= Build.VERSION_CODES.O) {
            // Without a KeyguardManager the keyguard step is skipped.
            Object systemService = callingActivity.getSystemService(Context.KEYGUARD_SERVICE);
            KeyguardManager manager;
            if (systemService instanceof KeyguardManager) {
                manager = (KeyguardManager) systemService;
            } else {
                manager = null;
            }
            if (manager == null) {
                return Unit.INSTANCE;
            }
            // The keyguard is dismissed through the manager only on API 26+.
            manager.requestDismissKeyguard(callingActivity, null);
        } else {
            // This flag was already added above, so on these levels the window flags stay the
            // same.
            callingActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        return Unit.INSTANCE;
    }
}
