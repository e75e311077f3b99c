package common

import android.content.Intent
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity
import java.util.Timer
import java.util.TimerTask

/**
 * Watches for the overlay permission while its settings screen is open; once it is granted the
 * timer stops and the permission screen is brought back over the settings screen, which ends it
 * with request code 1.
 */
class OverlayPermissionTask(private val activity: PermissionActivity, private val timer: Timer) : TimerTask() {
    override fun run() {
        if (activity.permissionManager.canDrawOverlays()) {
            timer.cancel()
            activity.startActivity(
                Intent(activity, PermissionActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
