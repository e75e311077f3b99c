/*
 * Static helpers for ringtones. addRingtone stores a ringtone URI string in a contact's
 * CUSTOM_RINGTONE column, and getRingtones lists the device's ringtone-type sounds as Ringtones
 * entries with a title and a URI string built from each row.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.content.ContentValues
import android.content.Context
import android.media.RingtoneManager
import android.provider.ContactsContract

import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Ringtones

import java.util.ArrayList

class RingtoneUtils {
    companion object {

        fun addRingtone(context: Context,id:String,lookupKey:String,uri:String){
            // id must parse as a Long or this throws; the null check skips the update when no
            // lookup URI is built.
            val lookupUri = ContactsContract.Contacts.getLookupUri(id.toLong(), lookupKey)
            if (lookupUri != null) {
                val values = ContentValues(1)
                values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri)
                context.contentResolver.update(lookupUri, values, null, null);
            }
        }

        fun getRingtones(context: Context): ArrayList<Ringtones> {
            val list = ArrayList<Ringtones>()
            val manager = RingtoneManager(context)
            manager.setType(RingtoneManager.TYPE_RINGTONE)
            val cursor = manager.getCursor()
            while (cursor.moveToNext()) {
                val title = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                val uri = cursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                val ringtone = Ringtones()
                ringtone.title = title
                ringtone.uriToString = uri
                list.add(ringtone)
            }
            return list
        }
    }
}
