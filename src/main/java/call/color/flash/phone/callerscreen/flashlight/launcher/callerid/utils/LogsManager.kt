package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.CallLog
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

/** Reads the device call log, newest first, one Contact a call. */
class LogsManager(private val context: Context) {

    /** The calls of one CallLog type, or of all types for [ALL_CALLS]. */
    @SuppressLint("MissingPermission")
    fun getLogs(type: Int): ArrayList<Contact> {
        val logs = ArrayList<Contact>()
        val selection = if (type == ALL_CALLS) null else CallLog.Calls.TYPE + " = ?"
        val args = if (type == ALL_CALLS) null else arrayOf(type.toString())
        context.contentResolver.query(
            CallLog.Calls.CONTENT_URI, arrayOf(
                CallLog.Calls._ID, CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE,
                CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.CACHED_PHOTO_URI
            ), selection, args, CallLog.Calls.DATE + " DESC"
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val contact = Contact()
                contact.id = cursor.getString(0)
                contact.phoneNumber.add(cursor.getString(1) ?: "")
                contact.name = cursor.getString(2) ?: ""
                contact.callType = cursor.getString(3) ?: "0"
                contact.callDate = cursor.getString(4) ?: "0"
                contact.callDuration = cursor.getString(5) ?: "0"
                contact.avatarString = cursor.getString(6)
                logs.add(contact)
            }
        }
        return logs
    }

    /** The calls for the call-log tab; the ad rows stay out, as no ad network is served here. */
    fun getLogsAds(type: Int): ArrayList<Contact> = getLogs(type)

    companion object {
        const val ALL_CALLS = 814
    }
}
