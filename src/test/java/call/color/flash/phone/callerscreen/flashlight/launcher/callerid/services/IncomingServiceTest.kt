package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.content.Intent
import android.provider.ContactsContract
import android.view.View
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IncomingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Clicks [action] on a new after-call popup for [number]; returns the activity it starts. */
    private fun popupAction(number: String, action: Int): Intent? {
        val service = Robolectric.buildService(IncomingService::class.java, Intent().putExtra("phone", number))
            .create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        assertEquals("Suggest a name", service.view.findViewById<TextView>(R.id.tvAddContact).text.toString())
        service.view.findViewById<View>(action).performClick()
        assertTrue(shadowOf(service).isStoppedBySelf)
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun theAfterCallPopupCallsBackMessagesSavesBlocksAndSells() {
        HostProviders.register()
        assertEquals("tel:5550177", popupAction("5550177", R.id.imgCall)!!.dataString)
        assertEquals("5550177", popupAction("5550177", R.id.sms)!!.getStringExtra("address"))
        val save = popupAction("5550177", R.id.linearLayoutAddressBook_end)!!
        assertEquals(Intent.ACTION_INSERT to "5550177", save.action to save.getStringExtra(ContactsContract.Intents.Insert.PHONE))
        assertEquals(InAppActivity::class.java.name, popupAction("5550177", R.id.rlBuy)!!.component!!.className)
        popupAction("5550177", R.id.linearLayoutBlock_end)
        assertTrue(BlockListManager().getListBlock().contains("5550177"))
        BlockListManager().remove("5550177")
    }

    @Test
    fun aContactShortcutOpensTheDetailsCardThroughServiceActivity() {
        HostProviders.register()
        val id = HostProviders.addContact("Cara Dee", "5550103")
        val shortcut = Intent().putExtra("contactId", id.toString()).putExtra("contactName", "Cara Dee")
        assertTrue(Robolectric.buildActivity(ServiceActivity::class.java, shortcut).setup().get().isFinishing)
        val card = Robolectric.buildService(DetailsContactService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        val view = ReflectionView.of(card)
        assertEquals("Cara Dee", view.findViewById<TextView>(R.id.textViewCall).text.toString())
        assertEquals("CD", view.findViewById<TextView>(R.id.nameAvatar).text.toString())
        view.findViewById<View>(R.id.linearLayoutPhone1).performClick()
        assertEquals("tel:5550103", shadowOf(app).nextStartedActivity.dataString)
        view.findViewById<View>(R.id.linearLayoutSms).performClick()
        assertEquals("smsto:5550103", shadowOf(app).nextStartedActivity.dataString)
    }
}

private object ReflectionView {
    fun of(service: DetailsContactService): View = org.robolectric.util.ReflectionHelpers.getField(service, "view")
}
