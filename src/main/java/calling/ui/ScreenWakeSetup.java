package calling.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import android.app.KeyguardManager;
import android.os.Build;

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
        // API 27+ also uses the activity methods; the window flags below are added on every
        // version.
        if (sdk >= 27) {
            callingActivity.setShowWhenLocked(true);
            callingActivity.setTurnScreenOn(true);
        }
        // keep screen on, show when locked, turn screen on, dismiss keyguard, hardware acceleration
        callingActivity.getWindow().addFlags(23593088);
        if (sdk >= 26) {
            // Without a KeyguardManager this returns null instead of unit, and the keyguard step
            // is skipped.
            Object systemService = callingActivity.getSystemService("keyguard");
            KeyguardManager manager;
            if (systemService instanceof KeyguardManager) {
                manager = (KeyguardManager) systemService;
            } else {
                manager = null;
            }
            if (manager == null) {
                return Unit.INSTANCE;
            }
            // The manager and activity are passed to a0_2.e only on API 26+.
            manager.requestDismissKeyguard(callingActivity, null);
        } else {
            // dismiss keyguard
            callingActivity.getWindow().addFlags(4194304);
        }
        return Unit.INSTANCE;
    }
}
