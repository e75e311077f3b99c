/*
 * Keeps recordings in one RECORD table of RecordFiles.db. addRecordFile inserts a row of phone,
 * path and time, and getRecordFiles reads rows back as Audio objects ordered by TIME.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The recorded calls. */
class DatabaseHandler(context: Context) : SQLiteOpenHelper(context, "RecordFiles.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE RECORD (ID INTEGER PRIMARY KEY AUTOINCREMENT, PHONE TEXT, PATH TEXT, TIME INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun addRecordFile(audio: Audio) {
        val values = ContentValues()
        values.put("PHONE", audio.phone)
        values.put("PATH", audio.path)
        values.put("TIME", audio.time)
        writableDatabase.insert("RECORD", null, values)
    }

    /** The recordings, newest first; only those of [phone] when it is given. */
    fun getRecordFiles(phone: String?): ArrayList<Audio> {
        val list = ArrayList<Audio>()
        val selection = if (phone == null) null else "PHONE = ?"
        // A null phone makes both the selection and its arguments null, so every row is returned.
        // Otherwise the number is bound as a parameter and must match exactly.
        readableDatabase.query("RECORD", arrayOf("PHONE", "PATH", "TIME"), selection, phone?.let { arrayOf(it) },
            null, null, "TIME DESC").use { cursor ->
            while (cursor.moveToNext()) list.add(Audio(cursor.getString(0) ?: "", cursor.getString(1), cursor.getLong(2)))
        }
        return list
    }
}
