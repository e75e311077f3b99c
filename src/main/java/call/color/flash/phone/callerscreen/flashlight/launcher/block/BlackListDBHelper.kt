/*
 * Wraps the shared phone-list add, lookup and delete under block-list names, kept in its own
 * BlackList.db file.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.block

import android.content.Context

/** The numbers the user blocked. */
class BlackListDBHelper(context: Context) : PhoneListDBHelper(context, "BlackList.db") {
    fun addBlackPhone(blackPhone: BlackPhone) = add(blackPhone)

    fun getBlackNumberID(phone: String): BlackPhone = find(phone)

    fun deleteBlackPhone(id: Long) = delete(id)
}
