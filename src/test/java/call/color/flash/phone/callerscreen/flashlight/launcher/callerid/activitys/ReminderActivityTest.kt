/*
 * Tests ReminderActivity and ReminderLogActivity, both opened with a contact in the "contact"
 * extra, against CallerDatabase reminders and WorkManager. A saved reminder's id parses as a UUID,
 * so the tests read the row back and query the WorkManager work with that id. The first test saves
 * one reminder a year ahead and one for now, waits for the second work to finish, then checks its
 * notification, the screen it starts and the log list. The second test expects a time that has
 * already passed to be refused.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.DatePickerDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import java.util.Calendar
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ReminderActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val contact = Contact().apply { id = "7"; name = "Ann Lee" }

    /**
     * Builds and sets up either screen with the shared contact, id 7.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>) =
            Robolectric.buildActivity(cls, Intent(app, cls).putExtra("contact", contact)).setup().get()

    /**
     * Types the note, taps Done and drains the looper, so the save and anything it posts have run
     * before the database is read.
     */
    private fun save(screen: android.app.Activity, note: String) {
        screen.findViewById<EditText>(R.id.editTextNoteReminder).setText(note)
        screen.findViewById<View>(R.id.imageViewDone).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun setsAReminderAtATimeWhoseWorkerPostsItsNotificationAndTheLogListsIt() {
        // WorkManager starts the way the manifest starts it on a device.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // Next year, picked in the date dialog: the work waits.
        var screen = open(ReminderActivity::class.java)
        // The date row opens a DatePickerDialog, taken from ShadowDialog once the looper has run.
        screen.findViewById<View>(R.id.relativeLayoutDate).performClick()
        ShadowLooper.idleMainLooper()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val now = Calendar.getInstance()
        // Same month and day one year ahead, so the work is delayed and stays ENQUEUED.
        picker.updateDate(now.get(Calendar.YEAR) + 1, now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        save(screen, "birthday")
        // single fails unless exactly one reminder exists for id 7; its id is the UUID of the
        // queued work.
        val later = CallerDatabase(app, "Caller Database", null, 1).getReminderWithIdContact("7").single()
        assertEquals("birthday", later.title)
        assertEquals(WorkInfo.State.ENQUEUED,
                WorkManager.getInstance(app).getWorkInfoById(UUID.fromString(later.id)).get().state)

        // Now: the worker runs, posts its notification and opens the contact's overlay.
        save(open(ReminderActivity::class.java), "call back")
        // The test takes index 1 as the reminder just saved, the one set for now.
        val soon = UUID.fromString(CallerDatabase(app, "Caller Database", null, 1).getReminderWithIdContact("7")[1].id)
        // The work runs off the main thread, so the loop polls in real time, draining the main
        // looper between checks, until its state is finished.
        while (!WorkManager.getInstance(app).getWorkInfoById(soon).get().state.isFinished) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // Notification id 1 must carry the contact's name in the title and the note as its text.
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).getNotification(1)
        assertEquals("Reminder: Ann Lee", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("call back", posted.extras.getString(Notification.EXTRA_TEXT))
        // The finished work must also have started ServiceActivity through the application.
        assertEquals(ServiceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The call-log screen lists the same contact's reminders.
        val log = open(ReminderLogActivity::class.java).findViewById<RecyclerView>(R.id.recyclerViewReminder)
        // Both reminders for id 7 are listed, the pending one and the finished one.
        assertEquals(2, log.adapter!!.itemCount)
    }

    @Test
    fun aTimeThatPassedWhileTheScreenWasOpenIsRefused() {
        // Both screens opened an hour ago; the time they show (the one they opened at) has passed.
        val hourAgo = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -1) }
        val reminder = Robolectric.buildActivity(ReminderActivity::class.java, Intent(app, ReminderActivity::class.java).putExtra("contact", contact))
        // The calendar is set before setup runs onCreate, so the screen starts out with a time an
        // hour old.
        reminder.get().calendar = hourAgo
        save(reminder.setup().get(), "call back")
        val log = Robolectric.buildActivity(ReminderLogActivity::class.java, Intent(app, ReminderLogActivity::class.java).putExtra("contact", contact))
        // ReminderLogActivity's calendar is set by reflection; the clone gives this screen its own
        // Calendar instead of sharing the one above.
        ReflectionHelpers.setField(log.get(), "calendar", hourAgo.clone())
        save(log.setup().get(), "call back")
        // Neither save may store a reminder for id 7.
        assertEquals(0, CallerDatabase(app, "Caller Database", null, 1).getReminderWithIdContact("7").size)
    }
}
