/*
 * Drives the after-call popup (IncomingService) and the contact details card
 * (DetailsContactService) under Robolectric. popupAction builds a fresh popup for a number and
 * runs the main looper for 1.5 seconds so the popup's view is filled. It then clicks one view,
 * checks that the service stopped itself, and returns the next activity the application started;
 * the first test calls it once per action. The second test follows a shortcut intent through
 * ServiceActivity, which finishes and starts the card service, then clicks the card's call and SMS
 * rows. The third starts two cards on one service and checks that closing one removes only its own
 * window.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity
import evvilix.dialer.callerid.calls.phonebook.contacts.utils.BlockListManager
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IncomingServiceTest {
    /**
     * The application's shadow records started activities and services in order, and each
     * nextStarted call takes one entry off that record, so the assertions must read them in the
     * order the clicks produced them.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** Clicks [action] on a new after-call popup for [number]; returns the activity it starts. */
    private fun popupAction(number: String, action: Int): Intent? {
        // The number travels in the phone extra; startCommand(0, 1) delivers the intent with flags
        // 0 and start id 1.
        val service = Robolectric.buildService(IncomingService::class.java, Intent().putExtra("phone", number))
            .create().startCommand(0, 1).get()
        // Advancing the clock by 1500 ms runs the delayed main-thread work before the view is
        // read. The title must then read Suggest a name, which the callers here only meet for a
        // number they never add as a contact.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals("Suggest a name", service.view.findViewById<TextView>(R.id.tvAddContact).text.toString())
        service.view.findViewById<View>(action).performClick()
        // Every action is expected to close the popup by stopping its own service.
        assertTrue(shadowOf(service).isStoppedBySelf)
        // This is null when the click started nothing; the callers apply !!, so a missing start
        // fails at the call site.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theAfterCallPopupCallsBackMessagesSavesBlocksAndSells() {
        HostProviders.register()
        val call = popupAction("5550177", R.id.imgCall)!!
        // CALL_PHONE is not granted here, so the dialer opens with the number.
        assertEquals(Intent.ACTION_DIAL to "tel:5550177", call.action to call.dataString)
        assertEquals(Intent.ACTION_DIAL, popupAction("5550177", R.id.call1)!!.action)
        // The SMS action carries the number in the address extra rather than in the data URI.
        assertEquals("5550177", popupAction("5550177", R.id.sms)!!.getStringExtra("address"))
        val save = popupAction("5550177", R.id.linearLayoutAddressBook_end)!!
        assertEquals(Intent.ACTION_INSERT to "5550177", save.action to save.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        val add = popupAction("5550177", R.id.imgAddContact)!!
        assertEquals(Intent.ACTION_INSERT to "5550177", add.action to add.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        assertEquals(InAppActivity::class.java.name, popupAction("5550177", R.id.rlBuy)!!.component!!.className)
        // The activity this block action starts is ignored; its effect is checked in the block
        // list on the next line.
        popupAction("5550177", R.id.linearLayoutBlock_end)
        assertTrue(BlockListManager().getListBlock().contains("5550177"))
        // Removing the number leaves the block list as it was before the test.
        BlockListManager().remove("5550177")
    }

    @Test
    fun aContactShortcutOpensTheDetailsCardThroughServiceActivity() {
        HostProviders.register()
        // The returned contact id goes into the shortcut as a string, the form in which the
        // contactId extra is given here.
        val id = HostProviders.addContact("Cara Dee", "5550103")
        val shortcut = Intent().putExtra("contactId", id.toString()).putExtra("contactName", "Cara Dee")
        // ServiceActivity finishes during setup, after starting the card service that the next
        // line reads from the application's record.
        assertTrue(Robolectric.buildActivity(ServiceActivity::class.java, shortcut).setup().get().isFinishing)
        val card = Robolectric.buildService(DetailsContactService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val view = ReflectionView.of(card)
        assertEquals("Cara Dee", view.findViewById<TextView>(R.id.textViewCall).text.toString())
        // The avatar shows the initials of the two name parts, so Cara Dee gives CD.
        assertEquals("CD", view.findViewById<TextView>(R.id.nameAvatar).text.toString())
        view.findViewById<View>(R.id.linearLayoutPhone1).performClick()
        assertEquals("tel:5550103", shadowOf(app).nextStartedActivity.dataString)
        view.findViewById<View>(R.id.linearLayoutSms).performClick()
        assertEquals("smsto:5550103", shadowOf(app).nextStartedActivity.dataString)
    }

    @Test
    fun eachOfTwoDetailsCardsClosesItself() {
        HostProviders.register()
        val id = HostProviders.addContact("Cara Dee", "5550103")
        val shortcut = Intent().putExtra("contactId", id.toString()).putExtra("contactName", "Cara Dee")
        val controller = Robolectric.buildService(DetailsContactService::class.java, shortcut).create().startCommand(0, 1)
        val first = ReflectionView.of(controller.get())
        // Both starts reach the same service instance, but the view field is read after each
        // start, so first and second hold the two cards' views.
        val second = ReflectionView.of(controller.startCommand(0, 2).get())
        first.findViewById<View>(R.id.imageViewCloseService).performClick()
        // ShadowWindowManagerImpl.views lists the views currently added through the window
        // manager.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views
        assertEquals(false to true, windows.contains(first) to windows.contains(second))
    }
}

/**
 * Reads the card service's field named view through ReflectionHelpers, for the tests above that
 * need the card's views.
 */
private object ReflectionView {
    fun of(service: DetailsContactService): View = org.robolectric.util.ReflectionHelpers.getField(service, "view")
}
