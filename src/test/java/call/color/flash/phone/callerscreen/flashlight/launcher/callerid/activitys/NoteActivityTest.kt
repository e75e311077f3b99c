/*
 * Tests NoteActivity, opened with a Contact in the "contact" extra, against the notes
 * CallerDatabase holds under the contact's id. The first test writes, reopens, edits and clears a
 * note for id 7, reading the database or a fresh screen after each step. The second checks the
 * initials shown for a name padded with spaces. open builds a new screen every time, so each
 * reopening reads what the previous screen saved.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NoteActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Id 7 is the key the note is saved under and read back with getNoteWithId.
     */
    private val contact = Contact().apply { id = "7"; name = "Ann Lee" }

    private fun open(): NoteActivity = Robolectric.buildActivity(NoteActivity::class.java,
            Intent(app, NoteActivity::class.java).putExtra("contact", contact)).setup().get()

    private fun NoteActivity.note() = findViewById<EditText>(R.id.editTextNote)

    @Test
    fun writesListsEditsAndDeletesAContactsNote() {
        // Read side of the checks: getNoteWithId("7") returns what the screen stored.
        val database = CallerDatabase(app, "Caller Database", null, 1)
        var screen = open()
        // With nothing stored yet, the note field opens empty.
        assertEquals("", screen.note().text.toString())
        screen.note().setText("call back")
        screen.findViewById<android.view.View>(R.id.buttonDone).performClick()
        // Done both saves and closes the screen.
        assertTrue(screen.isFinishing)
        assertEquals("call back", database.getNoteWithId("7"))

        // Edited text asks on Back; "yes" saves it over the old note.
        screen = open()
        assertEquals("call back", screen.note().text.toString())
        screen.note().setText("call back at five")
        screen.onBackPressed()
        // Back with changed text must start AskUserActivity for a result instead of closing.
        val ask = shadowOf(screen).nextStartedActivityForResult
        assertEquals(AskUserActivity::class.java.name, ask.intent.component!!.className)
        // RESULT_OK with an empty Intent answers yes, which must overwrite the old note.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        assertEquals("call back at five", database.getNoteWithId("7"))

        screen = open()
        // Saving an empty text clears the note, so a screen opened afterwards shows nothing.
        screen.note().setText("")
        screen.findViewById<android.view.View>(R.id.buttonDone).performClick()
        assertEquals("", open().note().text.toString())
    }

    @Test
    fun aNameWithExtraSpacesGivesItsInitials() {
        // Leading, trailing and doubled spaces must not count as words; the first letters of Ann
        // and Lee give "AL".
        val spaced = Contact().apply { id = "8"; name = " Ann  Lee " }
        val screen = Robolectric.buildActivity(NoteActivity::class.java,
                Intent(app, NoteActivity::class.java).putExtra("contact", spaced)).setup().get()
        assertEquals("AL", screen.findViewById<android.widget.TextView>(R.id.textViewShortName).text.toString())
    }
}
