/*
 * Shows the contact passed in the serializable "contact" extra and lets the user edit a note for
 * it, kept in CallerDatabase under the contact id. onCreate fills the header for the user's own
 * note when the id is empty, or through setViewContact otherwise. Both paths load the saved text
 * into note and set isExist from whether it is non-empty. The Done button saves at once. Leaving
 * by back with changed text starts AskUserActivity with request code 113, and onActivityResult
 * saves only on RESULT_OK and finishes either way. isExist decides between updateNote and addNote.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

class NoteActivity : AppCompatActivity() {
    lateinit var contact: Contact
    /**
     * This is true only when a non-empty note was loaded. An empty stored note counts as missing,
     * so saving then goes through addNote.
     */
    var isExist = false
    val DATABASE_NAME = "Caller Database"
    val VERSION_DATABASE = 1
    /**
     * This is built from DATABASE_NAME and VERSION_DATABASE, which must stay declared above it
     * because property initializers run in declaration order.
     */
    val database = CallerDatabase(this, DATABASE_NAME, null, VERSION_DATABASE)

    /**
     * This is the text as loaded from the database. onBackPressed compares the edit box against it
     * to decide whether to ask about saving.
     */
    var note = ""

    private fun setViewContact() {
        val image = contact.avatarString
        // The avatar is loaded only when a URI string is present; if the load fails, bg_trasparent
        // is shown instead.
        if (image != null) {
            Glide.with(this).load(Uri.parse(image)).error(
                R.drawable.bg_trasparent).into(findViewById<CircleImageView>(R.id.circleImageView))
        }
        val textViewShortName = findViewById<TextView>(R.id.textViewShortName)
        textViewShortName.text = ""
        // Builds initials from the first letter of each space-separated word, e.g. "Ann Lee" gives
        // "AL". Empty pieces from repeated, leading or trailing spaces add nothing.
        val listStringNames = contact.name.split(" ")
        for (item in listStringNames) {
            textViewShortName.append(item.take(1))
        }
        val imageViewViewFavourite = findViewById<ImageView>(R.id.imageViewViewFavourite)
        // INVISIBLE rather than GONE keeps the star's space in the layout either way.
        imageViewViewFavourite.visibility = if (contact.favourite) View.VISIBLE else View.INVISIBLE
        val textViewNameNote = findViewById<TextView>(R.id.textViewNameNote)
        textViewNameNote.text = "${contact.name}'s Note"
        note = database.getNoteWithId(contact.id)
        isExist = note.length > 0
        findViewById<EditText>(R.id.editTextNote).setText(note)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 113 matches the request code used in onBackPressed; results for other codes are ignored
        // here.
        if (requestCode == 113) {
            if (resultCode == Activity.RESULT_OK) {
                val text = findViewById<EditText>(R.id.editTextNote).text.toString()
                // This falls back to the fixed id "123", the same one onCreate and the Done button
                // use for an empty contact id.
                val id = if (contact.id.isEmpty()) "123" else contact.id
                if (isExist) {
                    Toast.makeText(this, "Update note successful!", Toast.LENGTH_SHORT).show()
                    database.updateNote(id, text)
                } else {
                    Toast.makeText(this, "Add note successful!", Toast.LENGTH_SHORT).show()
                    database.addNote(id, text)
                }
                finish()
            } else {
                // Any result other than RESULT_OK closes the screen without saving the edited
                // text.
                finish()
            }
        }
    }

    override fun onBackPressed() {
        val noteText = findViewById<EditText>(R.id.editTextNote).text.toString()
        // The prompt appears only when the text differs from what was loaded. For example, if ""
        // was loaded and the box is untouched, the screen closes straight away.
        if (noteText != note) {
            val intent = AskUserActivity.startSave(this)
            startActivityForResult(intent, 113)
        } else
            super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_note)
        // The cast throws if the extra is absent or is not a Contact.
        contact = intent.getSerializableExtra("contact") as Contact
        // A contact without id is the user's own note, stored under the fixed id "123"
        if (contact.id.isEmpty()) {
            findViewById<CircleImageView>(R.id.circleImageView).setImageResource(R.drawable.ic_view_me)
            findViewById<TextView>(R.id.textViewNameNote).text = "Me's Reminder"
            findViewById<ImageView>(R.id.imageViewViewFavourite).visibility = View.INVISIBLE
            note = database.getNoteWithId("123")
            isExist = note.length > 0
            findViewById<EditText>(R.id.editTextNote).setText(note)
        } else {
            setViewContact()
        }
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The back arrow goes through onBackPressed so that the unsaved-change prompt
                // applies to it too.
                onBackPressed()
            }
        })
        findViewById<TextView>(R.id.buttonDone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This local shadows the note field, which is not updated because the activity
                // finishes right after saving.
                val note = findViewById<EditText>(R.id.editTextNote).text.toString()
                if (isExist) {
                    Toast.makeText(this@NoteActivity, "Update note successful!", Toast.LENGTH_SHORT).show()
                    if (contact.id.isEmpty()) {
                        database.updateNote("123", note)
                    } else {
                        database.updateNote(contact.id, note)
                    }
                } else {
                    Toast.makeText(this@NoteActivity, "Add note successful!", Toast.LENGTH_SHORT).show()
                    if (contact.id.isEmpty()) {
                        database.addNote("123", note)
                    } else {
                        database.addNote(contact.id, note)
                    }
                }
                finish()
            }
        })
    }
}
