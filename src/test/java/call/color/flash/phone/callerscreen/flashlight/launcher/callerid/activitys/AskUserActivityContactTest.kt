/*
 * Follows a logged number that is not in the phone book from DetailsContactLogActivity to
 * AskUserActivityContact, then down both of its branches. One branch goes to
 * AddNewContactActivity. The other goes through ChoiceContactActivity to EditContactActivity for
 * an existing contact. The question intent is captured once and used to build a new chooser for
 * each branch, because each chooser has already started another screen once it is tapped.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AskUserActivityContactTest {
    @Test
    fun aLoggedNumberGoesToANewOrToAnExistingContact() {
        HostProviders.register()
        // The only phone-book contact, whose number differs from the logged one, so the log entry
        // stays unknown.
        HostProviders.addContact("Anna Lee", "5550101")
        // A log entry with just an id and the one number it carries forward.
        val entry = Contact().apply { id = "1"; phoneNumber.add("5550199") }
        val details = Robolectric.buildActivity(DetailsContactLogActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), DetailsContactLogActivity::class.java).putExtra("contact", entry)).setup().get()
        details.findViewById<View>(R.id.textViewAddContact).performClick()
        val question = shadowOf(details).nextStartedActivity

        var ask = Robolectric.buildActivity(AskUserActivityContact::class.java, question).setup().get()
        ask.findViewById<View>(R.id.linearLayoutAddContact).performClick()
        var next = shadowOf(ask).nextStartedActivity
        assertEquals(AddNewContactActivity::class.java.name, next.component!!.className)
        assertEquals("5550199", next.getStringExtra("phoneNumber"))

        // A second chooser built from the same intent, because the first one has already navigated
        // away.
        ask = Robolectric.buildActivity(AskUserActivityContact::class.java, question).setup().get()
        ask.findViewById<View>(R.id.linearLayoutAddContactExist).performClick()
        val picker = Robolectric.buildActivity(ChoiceContactActivity::class.java, shadowOf(ask).nextStartedActivity).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerViewSelectContact)
        // One letter header plus the single contact make 2 rows; the list loads asynchronously, so
        // the test waits for that count.
        HostProviders.waitFor { list.adapter!!.itemCount == 2 }
        HostProviders.row(list, "Anna Lee").performClick()
        next = shadowOf(picker).nextStartedActivity
        assertEquals(EditContactActivity::class.java.name, next.component!!.className)
        // The chosen contact and the original log entry both travel as Serializable extras, so the
        // edit screen can add the logged number to Anna.
        assertEquals("Anna Lee", (next.getSerializableExtra("contact") as Contact).name)
        assertEquals("5550199", (next.getSerializableExtra("contactLog") as Contact).phoneNumber[0])
    }
}
