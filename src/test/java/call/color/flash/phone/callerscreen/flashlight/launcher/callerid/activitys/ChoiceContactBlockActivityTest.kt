/*
 * Drives ChoiceContactBlockActivity: it picks contacts, checks the chosen strip, and blocks the
 * numbers of every chosen contact. It then opens one number's details in DetailsContactLogActivity
 * and unblocks it there. Both screens read and write the same blacklist store, which
 * BlackListDBHelper opens and BlackListUtil queries.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.BlackListUtil
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ChoiceContactBlockActivityTest {
    @Test
    fun blocksTheChosenContactsAndTheNumbersScreenUnblocks() {
        HostProviders.register()
        // Anna's first number is stored with a dash but checked below as 5550101, so the blocking
        // and the lookup must treat both forms as one number.
        HostProviders.addContact("Anna Lee", "555-0101", "5550111")
        HostProviders.addContact("Ben Ode", "5550102")
        val screen = Robolectric.buildActivity(ChoiceContactBlockActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewSelectContact)
        // Two letter headers and two contacts, once the asynchronous load has finished.
        HostProviders.waitFor { list.adapter!!.itemCount == 4 }
        HostProviders.row(list, "Anna Lee").performClick()
        HostProviders.row(list, "Ben Ode").performClick()
        // Tapped again, Ben leaves the chosen strip.
        HostProviders.row(list, "Ben Ode").performClick()
        // The chosen strip keeps only Anna after Ben was tapped on and off.
        assertEquals(1, screen.findViewById<RecyclerView>(R.id.recyclerViewContactChoice).adapter!!.itemCount)
        // With a single contact chosen, the count row stays hidden.
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.linearLayoutCount).visibility)
        // Done pressed twice keeps each number on the list once, so one unblock clears it.
        repeat(2) { screen.findViewById<View>(R.id.textViewDone).performClick() }
        val blackList = BlackListDBHelper(RuntimeEnvironment.getApplication())
        // Both of Anna's numbers are blocked, not just the first.
        assertTrue(BlackListUtil.isInBlacklist(blackList, "5550101"))
        assertTrue(BlackListUtil.isInBlacklist(blackList, "5550111"))
        // Ben was deselected before Done, so his number stays off the list.
        assertFalse(BlackListUtil.isInBlacklist(blackList, "5550102"))

        // A number's details show it blocked and unblock it.
        val entry = Contact().apply { id = "1"; phoneNumber.add("555-0101") }
        val details = Robolectric.buildActivity(DetailsContactLogActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), DetailsContactLogActivity::class.java).putExtra("contact", entry)).setup().get()
        // The label reads Unblock because the number is already on the blacklist.
        assertEquals("Unblock", details.findViewById<TextView>(R.id.textBlock).text.toString())
        details.findViewById<View>(R.id.linearLayoutBlock).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling lets the confirmed unblock and the label change run before the checks.
        ShadowLooper.idleMainLooper()
        assertFalse(BlackListUtil.isInBlacklist(blackList, "5550101"))
        assertEquals("Block", details.findViewById<TextView>(R.id.textBlock).text.toString())
    }
}
