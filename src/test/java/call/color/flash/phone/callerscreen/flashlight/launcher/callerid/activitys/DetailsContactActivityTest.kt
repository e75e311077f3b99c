/*
 * Opens DetailsContactActivity for a phone-book contact that has one logged call and an email
 * added through PhoneUtils. Each action then runs through the local click helper, which taps a
 * view under a given root and idles the main looper. The checks cover the started intents, the
 * stored favourite flag, the screens opened from the tile rows, and deletion after an OK answer.
 * The NATIVE graphics mode and the fixed screen size give the text layouts real line breaks for
 * the label check.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Intent
import android.provider.CallLog
import android.view.View
import android.widget.TextView
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.merge.MergeContactActivity
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DetailsContactActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun callsMessagesFavouritesOpensItsScreensAndDeletes() {
        HostProviders.register()
        HostProviders.addContact("Ann Lee", "5551111")
        HostProviders.addCall("5551111", CallLog.Calls.INCOMING_TYPE, 30, 1_700_000_000_000)
        // The stored contact is read back so its id is available for adding the email.
        var contact = PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551111")!!
        PhoneUtils.HandleContact.addEmailContact(app, contact.id, "ann@example.org")
        // As the call-log tab opens it for a number in the phone book.
        val screen = Robolectric.buildActivity(DetailsContactActivity::class.java,
                Intent(app, DetailsContactActivity::class.java).putExtra("contact", contact)).setup().get()
        val shadow = shadowOf(screen)
        // Views are found under the window by default; a row view can be passed to reach buttons
        // that repeat in every list row.
        fun click(id: Int, root: View = screen.window.decorView) {
            root.findViewById<View>(id).performClick()
            ShadowLooper.idleMainLooper()
        }
        assertEquals("ann@example.org", screen.findViewById<TextView>(R.id.textViewEmail).text.toString())
        // On the start command's screen, each tile label breaks only between words.
        for (label in screen.findViewById<View>(R.id.viewPager).allViews.filterIsInstance<TextView>()) {
            val lines = (0 until label.layout.lineCount).map { label.text.substring(label.layout.getLineStart(it), label.layout.getLineEnd(it)).trim() }
            assertEquals(label.text.toString(), lines.joinToString(" "))
        }
        val log = screen.findViewById<RecyclerView>(R.id.recyclerViewContactCallLog)
        // The call list loads asynchronously; one row for the one seeded call.
        HostProviders.waitFor { log.adapter!!.itemCount == 1 }

        // The first row of the number list, the contact's only number; its call and SMS buttons
        // are clicked inside that row.
        val row = screen.findViewById<RecyclerView>(R.id.recyclerViewPhoneNumber).getChildAt(0)
        click(R.id.imageViewCallPhone, row)
        assertEquals("tel:5551111", shadow.nextStartedActivity.dataString)
        click(R.id.imageViewSms, row)
        assertEquals("smsto:5551111", shadow.nextStartedActivity.dataString)
        click(R.id.linearLayoutEmail)
        // Email goes through a chooser, so the address is the scheme-specific part of the wrapped
        // intent's data, the part after mailto:.
        assertEquals("ann@example.org",
                shadow.nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data!!.schemeSpecificPart)

        click(R.id.linearLayoutFavourite)
        // The favourite flag is checked by reading the contact from the provider again, not from
        // the screen.
        assertTrue(PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551111")!!.favourite)

        // Each of these rows only starts its screen, so the started component's class name is all
        // that is checked.
        for ((id, screenClass) in listOf(R.id.linearLayoutNote to NoteActivity::class.java,
                R.id.linearLayoutReminder to ReminderActivity::class.java,
                R.id.linearLayoutMerge to MergeContactActivity::class.java)) {
            click(id)
            assertEquals(screenClass.name, shadow.nextStartedActivity.component!!.className)
        }

        click(R.id.linearLayoutDelete)
        val ask = shadow.nextStartedActivityForResult
        // Key 111 marks the delete confirmation.
        assertEquals(111, ask.intent.getIntExtra("key", 0))
        // An OK answer both deletes the contact and closes the screen, so the number is no longer
        // found.
        shadow.receiveResult(ask.intent, Activity.RESULT_OK, Intent())
        assertTrue(screen.isFinishing)
        assertNull(PhoneUtils.getContactPhoneBookWithPhoneNumber(app, "5551111"))
    }
}
