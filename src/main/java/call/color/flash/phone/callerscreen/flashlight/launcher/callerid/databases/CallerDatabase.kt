/*
 * Stores per-contact notes, reminders, speed-dial entries and a suggestion counter in four SQLite
 * tables whose columns are all TEXT. Each write opens writableDatabase, runs one statement and
 * closes it. Reads map cursor rows by column position, so the column order in each CREATE
 * statement must match the getString indices used below. addSpeedDial and addSuggestionContact
 * look a row up first and then update or insert, keeping one row per id. onUpgrade drops all four
 * tables and recreates them, so stored data is lost on a version upgrade.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Reminder
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.SpeedDial

import java.util.ArrayList

class CallerDatabase(context: Context?, name: String?, factory: SQLiteDatabase.CursorFactory?, version: Int) : SQLiteOpenHelper(context, name, factory, version) {

    val TABLE_NAME_NOTE = "TABLE_NAME_NOTE"
    val KEY_ID_CONTACT = "KEY_ID_CONTACT"
    val KEY_NOTE = "KEY_NOTE"
    /**
     * No key or uniqueness constraint, so addNote can store several rows for one contact id.
     */
    val CREATE_TABLE_NOTE =
            ("CREATE TABLE IF NOT EXISTS $TABLE_NAME_NOTE (" + KEY_ID_CONTACT + " TEXT, "
                    + KEY_NOTE + " TEXT)")

    val TABLE_NAME_REMINDER = "TABLE_NAME_REMINDER"
    val KEY_ID_REMINDER = "KEY_ID_REMINDER"
    val KEY_TITLE_REMINDER = "KEY_TITLE_REMINDER"
    val KEY_DATE_REMINDER = "KEY_DATE_REMINDER"
    val KEY_TIME_REMINDER = "KEY_TIME_REMINDER"
    /**
     * Readers expect this column order: contact id at index 0, reminder id at 1, title at 2, date
     * at 3 and time at 4.
     */
    val CREATE_TABLE_REMINDER =
            ("CREATE TABLE IF NOT EXISTS $TABLE_NAME_REMINDER (" + KEY_ID_CONTACT + " TEXT,"
                    + KEY_ID_REMINDER + " TEXT, "
                    + KEY_TITLE_REMINDER + " TEXT, "
                    + KEY_DATE_REMINDER + " TEXT, "
                    + KEY_TIME_REMINDER + " TEXT)")

    val TABLE_NAME_SPEED_DIAL = "TABLE_NAME_SPEED_DIAL"
    val KEY_ID_SPEED_DIAL = "KEY_ID_SPEED_DIAL"
    val KEY_PHONE_SPEED_DIAL = "KEY_PHONE_SPEED_DIAL"
    val KEY_NAME_SPEED_DIAL = "KEY_NAME_SPEED_DIAL"
    /**
     * Column order is id (0), phone (1), name (2); getSpeedDialWithId reads by these positions.
     */
    val CREATE_TABLE_SPEED_DIAL =
            ("CREATE TABLE IF NOT EXISTS $TABLE_NAME_SPEED_DIAL (" + KEY_ID_SPEED_DIAL + " TEXT, "
                    + KEY_PHONE_SPEED_DIAL + " TEXT, "
                    + KEY_NAME_SPEED_DIAL + " TEXT)")

    val TABLE_SUGGESTION_CONTACT = "TABLE_SUGGESTION_CONTACT"
    val KEY_ID_SUGGESTION = "KEY_ID_SUGGESTION"
    val KEY_NUMBER_SUGESSTION = "KEY_NUMBER_SUGESSTION"
    /**
     * The counter is kept as TEXT and converted with toInt when read back.
     */
    val CREATE_TABLE_SUGGESTION =
            ("CREATE TABLE IF NOT EXISTS $TABLE_SUGGESTION_CONTACT (" + KEY_ID_SUGGESTION + " TEXT, "
                    + KEY_NUMBER_SUGESSTION + " TEXT)")

    /**
     * IF NOT EXISTS in each statement lets onUpgrade call this again after its drops without
     * error.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db!!.execSQL(CREATE_TABLE_NOTE)
        db.execSQL(CREATE_TABLE_REMINDER)
        db.execSQL(CREATE_TABLE_SPEED_DIAL)
        db.execSQL(CREATE_TABLE_SUGGESTION)
    }

    /**
     * Drops every table regardless of oldVersion and newVersion, then rebuilds the empty schema.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db!!.execSQL("DROP TABLE IF EXISTS $TABLE_NAME_NOTE")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME_REMINDER")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME_SPEED_DIAL")
        db.execSQL("DROP TABLE IF EXISTS $TABLE_SUGGESTION_CONTACT")
        onCreate(db)
    }

    fun addNote(id: String, note: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(KEY_ID_CONTACT, id)
        values.put(KEY_NOTE, note)
        // insertOrThrow raises an SQLException on failure, whereas addReminder uses insert, which
        // returns -1 instead of throwing.
        db.insertOrThrow(TABLE_NAME_NOTE, null, values)
        db.close()
    }

    fun addReminder(idContact: String, idReminder: String, reminder: Reminder) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(KEY_ID_CONTACT, idContact)
        values.put(KEY_ID_REMINDER, idReminder)
        values.put(KEY_TITLE_REMINDER, reminder.title)
        values.put(KEY_DATE_REMINDER, reminder.date)
        values.put(KEY_TIME_REMINDER, reminder.time)
        db.insert(TABLE_NAME_REMINDER, null, values)
        db.close()
    }

    fun addSpeedDial(id: String, phone: String, name: String) {
        // The lookup makes this an upsert keyed by id: an existing entry gets its phone and name
        // replaced rather than a second row.
        if (getSpeedDialWithId(id) != null) {
            updateSpeedDialWithId(id, phone, name)
        } else {
            val db = writableDatabase
            val values = ContentValues()
            values.put(KEY_ID_SPEED_DIAL, id)
            values.put(KEY_PHONE_SPEED_DIAL, phone)
            values.put(KEY_NAME_SPEED_DIAL, name)
            db.insertOrThrow(TABLE_NAME_SPEED_DIAL, null, values)
            db.close()
        }
    }

    // Increments the stored counter for a known contact, otherwise starts it at 1
    fun addSuggestionContact(id: String) {
        // Example: a stored count of "3" is read as 3, and updateContactSuggestion then writes
        // "4".
        val contactSuggestion = getContactSuggestion(id)
        if (contactSuggestion != null) {
            updateContactSuggestion(id, contactSuggestion.numberSuggestion)
        } else {
            val db = writableDatabase
            val values = ContentValues()
            values.put(KEY_ID_SUGGESTION, id)
            values.put(KEY_NUMBER_SUGESSTION, "1")
            db.insertOrThrow(TABLE_SUGGESTION_CONTACT, null, values)
            db.close()
        }
    }

    fun deleteSpeedDialWithId(id: String) {
        val db = writableDatabase
        // The id is bound as an argument, and every row with that id is removed.
        db.execSQL("DELETE FROM $TABLE_NAME_SPEED_DIAL WHERE $KEY_ID_SPEED_DIAL=?", arrayOf<Any>(id))
        db.close()
    }

    /**
     * Returns one Reminder per row in the table, or an empty list when the table is empty; the
     * contact id in column 0 is not copied into the result.
     */
    val allReminders: ArrayList<Reminder>
        get() {
            val list = ArrayList<Reminder>()
            val sql = "SELECT * FROM $TABLE_NAME_REMINDER"
            // Opened for writing although this getter only reads.
            val db = writableDatabase
            val cursor = db.rawQuery(sql, null)
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        val reminder = Reminder()
                        reminder.id = cursor.getString(1)
                        reminder.title = cursor.getString(2)
                        reminder.date = cursor.getString(3)
                        reminder.time = cursor.getString(4)
                        list.add(reminder)
                    } while (cursor.moveToNext())
                }
                cursor.close()
            }
            return list
        }

    fun getContactSuggestion(id: String): Contact? {
        val selectQuery = "SELECT * FROM $TABLE_SUGGESTION_CONTACT WHERE $KEY_ID_SUGGESTION = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(id))
        if (cursor != null) {
            // Only the first matching row is used; addSuggestionContact keeps one row per id.
            if (cursor.moveToNext()) {
                val contact = Contact()
                contact.id = cursor.getString(0)
                // toInt throws NumberFormatException on non-numeric text; this class only ever
                // writes digit strings to this column.
                contact.numberSuggestion = cursor.getString(1).toInt()
                cursor.close()
                return contact
            }
            cursor.close()
        }
        return null
    }

    fun getNoteWithId(id: String): String {
        // Returns an empty string when no note exists; if several rows match, the last one
        // iterated overwrites the earlier ones.
        var result = ""
        val selectQuery = "SELECT * FROM $TABLE_NAME_NOTE WHERE $KEY_ID_CONTACT = ?"
        val db = this.readableDatabase
        val cursor = db.rawQuery(selectQuery, arrayOf(id))
        if (cursor != null) {
            while (cursor.moveToNext()) {
                result = cursor.getString(1)
            }
            cursor.close()
        }
        return result
    }

    /**
     * Collects every reminder stored for the contact, or returns an empty list when there are
     * none.
     */
    fun getReminderWithIdContact(idContact: String): ArrayList<Reminder> {
        val list = ArrayList<Reminder>()
        val sql = "SELECT * FROM $TABLE_NAME_REMINDER WHERE $KEY_ID_CONTACT = ?"
        val db = readableDatabase
        val cursor = db.rawQuery(sql, arrayOf(idContact))
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val reminder = Reminder()
                reminder.id = cursor.getString(1)
                reminder.title = cursor.getString(2)
                reminder.date = cursor.getString(3)
                reminder.time = cursor.getString(4)
                list.add(reminder)
            }
            cursor.close()
        }
        return list
    }

    fun getSpeedDialWithId(id: String): SpeedDial? {
        val sql = "SELECT * FROM $TABLE_NAME_SPEED_DIAL WHERE $KEY_ID_SPEED_DIAL = ?"
        val db = readableDatabase
        val cursor = db.rawQuery(sql, arrayOf(id))
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // The constructor receives id, then name from column 2, then phone from column 1.
                val speedDial = SpeedDial(cursor.getString(0), cursor.getString(2), cursor.getString(1))
                cursor.close()
                return speedDial
            }
            cursor.close()
        }
        return null
    }

    private fun updateContactSuggestion(id: String, number: Int) {
        val db = writableDatabase
        val values = ContentValues()
        // The incremented count is written back as text, consistent with the TEXT column.
        values.put(KEY_NUMBER_SUGESSTION, (number + 1).toString())
        db.update(TABLE_SUGGESTION_CONTACT, values, "$KEY_ID_SUGGESTION = ?", arrayOf(id))
        db.close()
    }

    fun updateNote(id: String, note: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(KEY_NOTE, note)
        // Changes the note on every row with this contact id; when no row matches, nothing is
        // inserted, so a note must first be added with addNote.
        db.update(TABLE_NAME_NOTE, values, "$KEY_ID_CONTACT = ?", arrayOf(id))
        db.close()
    }

    private fun updateSpeedDialWithId(id: String, phone: String, name: String) {
        val db = writableDatabase
        val values = ContentValues()
        values.put(KEY_PHONE_SPEED_DIAL, phone)
        values.put(KEY_NAME_SPEED_DIAL, name)
        // Called only from addSpeedDial after getSpeedDialWithId has found a row for this id.
        db.update(TABLE_NAME_SPEED_DIAL, values, "$KEY_ID_SPEED_DIAL = ?", arrayOf(id))
        db.close()
    }
}
