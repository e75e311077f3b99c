package call.color.flash.phone.callerscreen.flashlight.launcher.block

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** A list of numbers (the block list, the spam list) in its own SQLite file. */
open class PhoneListDBHelper(context: Context, name: String) : SQLiteOpenHelper(context, name, null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE PHONE (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, PHONE TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    protected fun add(blackPhone: BlackPhone) {
        val values = ContentValues()
        values.put("NAME", blackPhone.name)
        // Kept as the lists are looked up (BlackListUtil): without spaces, dashes and brackets.
        values.put("PHONE", blackPhone.phone.replace(Regex("[ ()-]"), ""))
        // One row a number: a number added again replaces its row.
        writableDatabase.delete("PHONE", "PHONE = ?", arrayOf(values.getAsString("PHONE")))
        blackPhone.id = writableDatabase.insert("PHONE", null, values)
    }

    /** The row of [phone]; its id is -1 when the number is not on the list. */
    protected fun find(phone: String): BlackPhone {
        readableDatabase.rawQuery("SELECT ID, NAME, PHONE FROM PHONE WHERE PHONE = ?", arrayOf(phone)).use { cursor ->
            if (cursor.moveToFirst()) {
                return BlackPhone(cursor.getString(1) ?: "", cursor.getString(2)).also { it.id = cursor.getLong(0) }
            }
        }
        return BlackPhone("", phone)
    }

    protected fun delete(id: Long) {
        writableDatabase.delete("PHONE", "ID = ?", arrayOf(id.toString()))
    }
}
