/*
 * Drives the contact editor under Robolectric, with the contact data set up through HostProviders
 * before every test. Each test seeds a contact, reads it back with PhoneUtils and opens
 * EditContactActivity with it in the "contact" extra. It then edits fields or phone rows and
 * checks both the stored numbers, through the numbers helper, and the result the screen sets. The
 * first test also makes the round trip from the details screen: it builds the editor from the
 * intent the details screen started, then hands the editor's result back to the details screen.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.EditPhoneAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class EditContactActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun register() {
        // Runs before every test, ahead of the addContact calls that seed each one.
        HostProviders.register()
    }

    /**
     * Returns the first key of the map PhoneUtils builds for the contact id; the assertions
     * compare it with a List of number strings, so that key is the contact's numbers in order,
     * e.g. [5551111, 5551112] for the first seeded contact.
     */
    private fun numbers(contactId: String) =
            PhoneUtils.ContactUtils.getHashmapIdAndPhone(app, contactId).keys.first()

    /**
     * Returns the phone field of the i-th attached row of the phone list; getChildAt counts
     * attached views, so i is a visible row index, and with two numbers both rows are attached.
     */
    private fun EditContactActivity.phoneRow(i: Int): EditText {
        // Drains the main looper first so work posted there, such as laying out the rows, has run
        // before a child is read.
        ShadowLooper.idleMainLooper()
        return findViewById<RecyclerView>(R.id.recyclerViewEditPhone).getChildAt(i).findViewById(R.id.editTextEditPhone)
    }

    @Test
    fun changesReachTheProviderAndTheDetailsScreen() {
        // One contact with two numbers; the lookup below finds it by the first.
        HostProviders.addContact("Ann Lee", "5551111", "5551112")
        // The !! makes the test fail right here if no contact matches the seeded number.
        val contact = PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551111")!!
        val details = Robolectric.buildActivity(DetailsContactActivity::class.java,
                Intent(app, DetailsContactActivity::class.java).putExtra("contact", contact)).setup().get()
        details.findViewById<View>(R.id.textViewEdit).performClick()
        // Tapping Edit must start the editor for a result; the same intent then builds the editor,
        // so it gets exactly the extras the details screen passed.
        val edit = shadowOf(details).nextStartedActivityForResult
        // The details screen sends its edit request with request code 303, and receiveResult below
        // answers that same request.
        assertEquals(303, edit.requestCode)

        val screen = Robolectric.buildActivity(EditContactActivity::class.java, edit.intent).setup().get()
        screen.findViewById<EditText>(R.id.editTextName).setText("Ann Smith")
        screen.findViewById<EditText>(R.id.editTextEmail).setText("ann@example.org")
        // Rows 0 and 1 hold the two seeded numbers and both are replaced.
        screen.phoneRow(0).setText("5552221")
        screen.phoneRow(1).setText("5552222")
        screen.findViewById<View>(R.id.textViewDone).performClick()
        // Done must report RESULT_OK; the checks below then read the saved name, email and numbers
        // back by contact id and by the new number.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // Exactly the two new numbers remain, so neither old number is kept beside them.
        assertEquals(listOf("5552221", "5552222"), numbers(contact.id))
        assertEquals("Ann Smith", PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5552222")!!.name)
        assertEquals("ann@example.org", PhoneUtils.ContactUtils.getEmail(app.contentResolver, contact.id))

        // Delivers the editor's result intent to the details screen as the answer to its 303
        // request, after which its name and email views must show the edited values.
        shadowOf(details).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(screen).resultIntent)
        assertEquals("Ann Smith", details.findViewById<TextView>(R.id.textViewName).text.toString())
        assertEquals("ann@example.org", details.findViewById<TextView>(R.id.textViewEmail).text.toString())
        // After an edit, Back on the details screen must report RESULT_OK to its own caller as
        // well.
        details.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
    }

    @Test
    fun aNumberAddedFromTheCallLogIsSavedThroughTheAskOnBack() {
        HostProviders.addContact("Ann Lee", "5551111")
        val contact = PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551111")!!
        // A bare Contact with id 9 and one number, passed in the contactLog extra next to the
        // existing contact.
        val log = Contact().apply { id = "9"; phoneNumber.add("5550003") }
        // As ChoiceContactActivity opens it to add a call-log number to an existing contact.
        val screen = Robolectric.buildActivity(EditContactActivity::class.java, Intent(app, EditContactActivity::class.java)
                .putExtra("contactLog", log).putExtra("contact", contact)).setup().get()
        // The contact's own number fills row 0 and the call-log number is appended as row 1.
        assertEquals("5550003", screen.phoneRow(1).text.toString())
        // Taps the email row and then presses Back; Back must then start another screen for a
        // result instead of simply closing.
        screen.findViewById<View>(R.id.linearLayoutEditEmail).performClick()
        screen.onBackPressed()
        val ask = shadowOf(screen).nextStartedActivityForResult
        // RESULT_OK with an empty Intent answers that screen with yes, which must save the
        // contact.
        shadowOf(screen).receiveResult(ask.intent, Activity.RESULT_OK, Intent())

        // Both numbers are written for the existing contact id, with the call-log number after the
        // old one.
        assertEquals(listOf("5551111", "5550003"), numbers(contact.id))
        val returned = shadowOf(screen).resultIntent.getSerializableExtra("contact") as Contact
        assertEquals(listOf("5551111", "5550003"), returned.phoneNumber)
        // The returned contact holds an id entry for each of its two numbers, the appended one
        // included.
        assertEquals(2, returned.idPhoneNumber.size)
    }

    @Test
    fun aRecycledPhoneRowWritesOnlyTheNumberItNowShows() {
        HostProviders.addContact("Ann Lee", "5551111", "5551112")
        val contact = PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551111")!!
        val screen = Robolectric.buildActivity(EditContactActivity::class.java,
                Intent(app, EditContactActivity::class.java).putExtra("contact", contact)).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewEditPhone)
        val adapter = list.adapter as EditPhoneAdapter
        // One holder, bound to the first number and then, scrolled, to the second.
        val holder = adapter.onCreateViewHolder(list, 0)
        // Binding one holder to position 0 and then to 1 imitates a recycled row.
        adapter.onBindViewHolder(holder, 0)
        adapter.onBindViewHolder(holder, 1)
        // Text typed after the second bind must reach position 1 only.
        holder.editTextEditPhone.setText("5559999")
        screen.findViewById<View>(R.id.textViewDone).performClick()
        // The first number must stay 5551111 although this holder was bound to it first; only the
        // second becomes 5559999.
        assertEquals(listOf("5551111", "5559999"), numbers(contact.id))
    }
}
