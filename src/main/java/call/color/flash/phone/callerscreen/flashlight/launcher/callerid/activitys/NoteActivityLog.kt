/*
 * Loads the stored note for the passed contact's id, lets the user edit it, and on Done writes it
 * as an update when a note was found or as an insert when none was. Going back with changed text
 * first opens AskUserActivity with request code 113, and its result decides whether to save or
 * leave.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

/** Edits the note of a call-log entry (the "contact" extra), stored under its id like NoteActivity's. */
class NoteActivityLog : AppCompatActivity() {
    lateinit var contact: Contact
    var isExist = false
    val DATABASE_NAME = "Caller Database"
    val VERSION_DATABASE = 1
    /**
     * Must stay declared after DATABASE_NAME and VERSION_DATABASE, because Kotlin runs property
     * initializers in order and would otherwise pass null and 0.
     */
    val database = CallerDatabase(this, DATABASE_NAME, null, VERSION_DATABASE)

    var note = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_note_log)
        // Throws when the extra is missing or is not a Contact.
        contact = intent.getSerializableExtra("contact") as Contact
        // With no name, the title falls back to the first number, for example "123's Note", and to
        // "'s Note" when there is no number either.
        val title = if (contact.name.isNotEmpty()) contact.name else contact.phoneNumber.firstOrNull() ?: ""
        findViewById<TextView>(R.id.textViewNameNote).text = "$title's Note"
        note = database.getNoteWithId(contact.id)
        // An empty stored note counts as no note, so a later Done inserts rather than updates.
        isExist = note.isNotEmpty()
        findViewById<EditText>(R.id.editTextNote).setText(note)
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.buttonDone).setOnClickListener { saveNote() }
    }

    private fun saveNote() {
        val text = findViewById<EditText>(R.id.editTextNote).text.toString()
        if (isExist) {
            Toast.makeText(this, "Update note successful!", Toast.LENGTH_SHORT).show()
            database.updateNote(contact.id, text)
        } else {
            Toast.makeText(this, "Add note successful!", Toast.LENGTH_SHORT).show()
            database.addNote(contact.id, text)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 113) {
            // Any other result, a cancel included, leaves without saving.
            if (resultCode == Activity.RESULT_OK) saveNote() else finish()
        }
    }

    override fun onBackPressed() {
        // Compares against the note loaded in onCreate, so unchanged text leaves at once without
        // asking.
        if (findViewById<EditText>(R.id.editTextNote).text.toString() != note) {
            startActivityForResult(AskUserActivity.startSave(this), 113)
        } else
            super.onBackPressed()
    }
}
