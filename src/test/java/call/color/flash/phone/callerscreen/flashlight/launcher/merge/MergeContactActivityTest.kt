/*
 * Seeds two contacts, opens Anna's details page and follows its merge button into the merge
 * screen, then picks Ben and confirms. The merge screen is expected to list four items once
 * loading ends, and to return to MainActivity when done. Reading every phone row's CONTACT_ID
 * afterwards shows both numbers owned by one contact, so the merge joined the two contacts without
 * deleting either number.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.merge

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity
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
class MergeContactActivityTest {
    @Test
    fun mergesTheOpenedContactWithTheChosenOne() {
        val app = RuntimeEnvironment.getApplication()
        HostProviders.register()
        val anna = HostProviders.addContact("Anna Lee", "5550101")
        HostProviders.addContact("Ben Ode", "5550102")
        // "Merge" on Anna's details page (ContactMergeDeleteFragment) opens the screen with her contactID.
        val contact = Contact().apply { id = anna.toString(); name = "Anna Lee"; phoneNumber.add("5550101") }
        val details = Robolectric.buildActivity(DetailsContactActivity::class.java,
                Intent(app, DetailsContactActivity::class.java).putExtra("contact", contact)).setup().get()
        details.findViewById<View>(R.id.linearLayoutMerge).performClick()
        // Robolectric records the details screen's start without launching it, so the recorded
        // intent, extras and all, is used to build the merge screen.
        val merge = Robolectric.buildActivity(MergeContactActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val list = merge.findViewById<RecyclerView>(R.id.recyclerViewContactMerge)
        // The list loads in the background, so the test waits until the adapter reports four items
        // and fails after 10 s.
        HostProviders.waitFor { list.adapter!!.itemCount == 4 }
        // row lays the list out and returns the row showing Ben, and clicking it chooses him as
        // the contact to merge in.
        HostProviders.row(list, "Ben Ode").performClick()
        merge.findViewById<View>(R.id.buttonDone).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(merge).nextStartedActivity.component!!.className)

        // One contact is left, holding both numbers.
        val owners = app.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.CONTACT_ID), null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }
        // Two phone rows remain, one for each number, and the set of their owners has one element,
        // so both numbers now belong to one contact.
        assertEquals(2, owners.size)
        assertEquals(1, owners.toSet().size)
    }
}
