/*
 * Drives ChoiceContactActivity, the contact picker, in its speed-dial, favourite and note modes.
 * open builds the picker in speed-dial mode and waits until the asynchronously loaded list shows
 * the rows for the two contacts each test seeds. list finds the picker's RecyclerView. The tests
 * cover picking a contact with one number and with two numbers. They also check that a filter
 * result computed off the main thread leaves the shown rows unchanged, and which modes show the me
 * row.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class ChoiceContactActivityTest {
    // The way SpeedDialActivity asks for a contact and a number.
    private fun open(): ChoiceContactActivity {
        // isAddSpeedDial is the mode extra that makes a pick return a contact name and number as
        // the result.
        val ask = Intent(RuntimeEnvironment.getApplication(), ChoiceContactActivity::class.java).putExtra("isAddSpeedDial", true)
        val picker = Robolectric.buildActivity(ChoiceContactActivity::class.java, ask).setup().get()
        // Two letter headers and two contacts.
        HostProviders.waitFor { picker.list().adapter!!.itemCount == 4 }
        return picker
    }

    /**
     * Looks up the picker's contact list by id on any activity.
     */
    private fun Activity.list() = findViewById<RecyclerView>(R.id.recyclerViewSelectContact)

    @Test
    fun picksAContactAndOneOfItsNumbers() {
        HostProviders.register()
        // Anna has two numbers, so picking her needs a second choice; Ben has one.
        HostProviders.addContact("Anna Lee", "5550101", "5550111")
        HostProviders.addContact("Ben Ode", "5550102")

        // One number: it comes back at once.
        var picker = open()
        HostProviders.row(picker.list(), "Ben Ode").performClick()
        // A one-number contact finishes the picker with its name and number in the result intent,
        // and no further screen starts.
        assertEquals("Ben Ode", shadowOf(picker).resultIntent.getStringExtra("contactName"))
        assertEquals("5550102", shadowOf(picker).resultIntent.getStringExtra("contactPhone"))

        // Two numbers: SelectNumberContactActivity asks which one.
        picker = open()
        HostProviders.row(picker.list(), "Anna Lee").performClick()
        val ask = shadowOf(picker).nextStartedActivityForResult
        // The number chooser is built from the very intent the picker started, so it receives
        // Anna's numbers.
        val numbers = Robolectric.buildActivity(SelectNumberContactActivity::class.java, ask.intent).setup().get()
        HostProviders.row(numbers.findViewById(R.id.recyclerViewPhoneNumber), "5550111").performClick()
        // The chooser's result is forwarded so the picker can finish with it, as Android would do
        // with two linked activities.
        shadowOf(picker).receiveResult(ask.intent, shadowOf(numbers).resultCode, shadowOf(numbers).resultIntent)
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        assertEquals("Anna Lee", shadowOf(picker).resultIntent.getStringExtra("contactName"))
        assertEquals("5550111", shadowOf(picker).resultIntent.getStringExtra("contactPhone"))
        assertTrue(picker.isFinishing)
    }

    @Test
    fun theSearchChangesTheListOnlyWhenItsResultReachesTheMainThread() {
        HostProviders.register()
        HostProviders.addContact("Anna Lee", "5550101")
        HostProviders.addContact("Ben Ode", "5550102")
        val picker = open()
        // The adapter itself supplies the Filter used by the search.
        val filter = (picker.list().adapter as Filterable).filter
        // Android filters on a worker thread (this host filters at once on the calling thread);
        // the rows the RecyclerView was told of change only when the result reaches the main one.
        val performFiltering = Filter::class.java.getDeclaredMethod("performFiltering", CharSequence::class.java)
        performFiltering.isAccessible = true
        // The filter runs on a separate thread that is joined at once. Nothing delivers its result
        // to the main thread, so publishResults never runs.
        thread { performFiltering.invoke(filter, "ben") }.join()
        // Still two headers and two contacts, although "ben" would match only one contact.
        assertEquals(4, picker.list().adapter!!.itemCount)
    }

    @Test
    fun theMeRowShowsOnlyInTheModesThatOfferIt() {
        HostProviders.register()
        // Only the note mode shows the me row; the mode name is the assertion message, so a
        // failure names the mode.
        for ((mode, shown) in listOf("isAddSpeedDial" to View.GONE, "isAddFavourite" to View.GONE, "isAddNote" to View.VISIBLE)) {
            val ask = Intent(RuntimeEnvironment.getApplication(), ChoiceContactActivity::class.java).putExtra(mode, true)
            val picker = Robolectric.buildActivity(ChoiceContactActivity::class.java, ask).setup().get()
            assertEquals(mode, shown, picker.findViewById<View>(R.id.linearLayoutMeReminder).visibility)
        }
    }
}
