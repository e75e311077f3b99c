/*
 * Gives the same list operations for spam numbers in SpamList.db, so the spam list and the block
 * list are stored apart.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.block

import android.content.Context

/** The numbers the user reported as spam. */
class SpamListDBHelper(context: Context) : PhoneListDBHelper(context, "SpamList.db") {
    fun addSpamPhone(blackPhone: BlackPhone) = add(blackPhone)

    fun getSpamID(phone: String): BlackPhone = find(phone)

    fun deleteSpamPhone(id: Long) = delete(id)
}
