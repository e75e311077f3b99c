/*
 * Returns the device's real API level, Build.VERSION.SDK_INT, while ALLOW_OVERRIDE_VERSION is
 * false; only when that flag is true does it return the argument.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils;

import android.os.Build;

public class SdkVersionOverride {
    public static final boolean ALLOW_OVERRIDE_VERSION = false;

    public static int getSdkVersion(int sdkInt) {
        if (!ALLOW_OVERRIDE_VERSION) {
            return Build.VERSION.SDK_INT;
        }
        return sdkInt;
    }
}
