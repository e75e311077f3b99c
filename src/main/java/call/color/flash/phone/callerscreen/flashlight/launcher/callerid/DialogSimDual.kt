/*
 * Shows a list dialog titled with the number and places the call once the user picks a SIM.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

/** Asks which SIM to call [number] with. */
object DialogSimDual {
    fun showDialogChooseSim(activity: Activity, number: String) {
        // Picking SIM 1 passes true and SIM 2 passes false; dismissing the dialog places no call.
        AlertDialog.Builder(activity)
            .setTitle(number)
            .setItems(arrayOf("SIM 1", "SIM 2")) { _, which -> PhoneUtils.makePhoneCall(activity, number, which == 0) }
            .show()
    }
}
