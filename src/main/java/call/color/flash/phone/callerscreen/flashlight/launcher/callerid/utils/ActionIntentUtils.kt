/*
 * Opens the platform SMS composer for a number.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object ActionIntentUtils {
    /** Opens the SMS composer on [number]. */
    fun openSmsIntent(context: Context, number: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + Uri.encode(number)))
        // NEW_TASK lets a non-activity context, such as the application context, start the
        // composer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
