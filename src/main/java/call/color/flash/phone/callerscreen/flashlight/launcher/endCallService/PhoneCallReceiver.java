/*
 * Receives broadcasts and passes each one to CallStateService as a foreground service, but only
 * while two values kept by SessionManager are both empty.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.endCallService;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;

import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager;

import dialer.contact.dialer.block.listener.CallStateService;

public class PhoneCallReceiver extends BroadcastReceiver {


    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    @Override
    public void onReceive(Context context, Intent intent) {
        // Both stored strings must equal ""; if either holds any text, the broadcast is dropped
        // and no service starts.
        if (SessionManager.getInstance().dialer_getKeySaveBuyInApp().equals("") && SessionManager.getInstance().getKeySaveBackEndCall().equals("")) {
            // The whole received intent travels as the "EXTRA_PHONE_INTENT" extra. On API 26 and
            // later this uses startForegroundService, so the service must call startForeground
            // soon after it starts.
            ContextCompat.startForegroundService(context, new Intent(context,
                    CallStateService.class).putExtra("EXTRA_PHONE_INTENT", intent));
        }
    }
}
