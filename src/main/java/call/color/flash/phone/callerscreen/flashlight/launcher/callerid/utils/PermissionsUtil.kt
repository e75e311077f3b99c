/*
 * A single shared array lists the nine runtime permissions. A request that passes it asks for all
 * of them at once, and the grant results come back in this same order.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.Manifest

object PermissionsUtil {
    /** The runtime permissions the caller-id app asks for at once. */
    @JvmField
    val sRequiredPermissions: Array<String> = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_CONTACTS,
        Manifest.permission.WRITE_CONTACTS,
        Manifest.permission.READ_CALL_LOG,
        Manifest.permission.WRITE_CALL_LOG,
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )
}
