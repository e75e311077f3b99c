/*
 * Opens DetailsContactLogActivity for a number that has two logged calls but no phone-book
 * contact. Each action runs through click, which taps a view, idles the main looper and returns
 * the next started intent or null. Confirmations go through answerYes, which presses the positive
 * button of the latest AlertDialog. The checks follow call, SMS, reminder, block, spam, note, and
 * the two ways of adding the number to a contact. Each one reads the result from the started
 * intent, the blacklist or spam store, or the caller database.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.DialogInterface
import android.content.Intent
import android.provider.CallLog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.block.SpamListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.BlackListUtil
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.LogsManager
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DetailsContactLogActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun callsMessagesBlocksReportsNotesAndAddsToAContact() {
        HostProviders.register()
        // Two calls from one number, a missed one and an incoming one 100 seconds later (the times
        // are in milliseconds).
        HostProviders.addCall("5550003", CallLog.Calls.MISSED_TYPE, 0, 1_700_000_000_000)
        HostProviders.addCall("5550003", CallLog.Calls.INCOMING_TYPE, 20, 1_700_000_100_000)
        // As the call-log tab opens it for a number that is not in the phone book.
        val entry = LogsManager(app).getLogs(LogsManager.ALL_CALLS)[0]
        val screen = Robolectric.buildActivity(DetailsContactLogActivity::class.java,
                Intent(app, DetailsContactLogActivity::class.java).putExtra("contact", entry)).setup().get()
        val shadow = shadowOf(screen)
        fun click(id: Int): Intent? {
            screen.findViewById<View>(id).performClick()
            ShadowLooper.idleMainLooper()
            return shadow.nextStartedActivity
        }
        fun answerYes() {
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals("5550003", screen.findViewById<TextView>(R.id.textViewNumberPhoneInfo).text.toString())
        val log = screen.findViewById<RecyclerView>(R.id.recyclerViewContactCallLog)
        // The call list loads asynchronously; both seeded calls must appear.
        HostProviders.waitFor { log.adapter!!.itemCount == 2 }

        assertEquals("tel:5550003", click(R.id.imageViewCallPhone)!!.dataString)
        assertEquals("smsto:5550003", click(R.id.imageViewSms)!!.dataString)
        assertEquals(ReminderLogActivity::class.java.name, click(R.id.linearLayoutReminder)!!.component!!.className)

        // Blocking asks for confirmation first, so answerYes must follow before the blacklist and
        // the label change.
        click(R.id.linearLayoutBlock)
        answerYes()
        assertTrue(BlackListUtil.isInBlacklist(BlackListDBHelper(app), "5550003"))
        assertEquals("Unblock", screen.findViewById<TextView>(R.id.textBlock).text.toString())
        // Marking spam follows the same ask-then-confirm order and flips the label to Not spam.
        click(R.id.linearLayoutSpam)
        answerYes()
        assertTrue(BlackListUtil.isInSpamlist(SpamListDBHelper(app), "5550003"))
        assertEquals("Not spam", screen.findViewById<TextView>(R.id.textSpam).text.toString())

        // The note screen is built from the intent that tapping the note row started.
        val note = Robolectric.buildActivity(NoteActivityLog::class.java, click(R.id.linearLayoutNote)).setup().get()
        note.findViewById<EditText>(R.id.editTextNote).setText("call back")
        note.findViewById<View>(R.id.buttonDone).performClick()
        // The note is stored by the log entry's id in the caller database, opened by the name
        // "Caller Database" at version 1.
        assertEquals("call back", CallerDatabase(app, "Caller Database", null, 1).getNoteWithId(entry.id))

        val add = click(R.id.textViewAddContact)!!
        assertEquals(AskUserActivityContact::class.java.name, add.component!!.className)
        // Only the logged number is carried forward, for the chooser between a new and an existing
        // contact.
        assertEquals(listOf("5550003"), (add.getSerializableExtra("contactLog") as Contact).phoneNumber)
        // Entering a name goes straight to the new-contact screen with the number pre-filled.
        val enterName = click(R.id.textViewEnterName)!!
        assertEquals(AddNewContactActivity::class.java.name, enterName.component!!.className)
        assertEquals("5550003", enterName.getStringExtra("phoneNumber"))
    }
}
