/*
 * Tests under Robolectric the path from phone-state broadcasts to the after-call popup. For an
 * unpaid user, a ringing broadcast to PhoneCallReceiver starts CallStateService. An idle broadcast
 * then sends that service a second command, after which, 1.5 seconds later, it starts
 * IncomingService and stops itself. The popup shows the contact's name and number, and closing it
 * leaves the session's end-call key empty.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.endCallService

import android.content.Intent
import android.telephony.TelephonyManager
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.IncomingService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager
import dialer.contact.dialer.block.listener.CallStateService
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PhoneCallReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every broadcast built here carries the number 5550101, the number the test adds as Anna Lee.
     */
    private fun phoneState(state: String) = Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        .putExtra(TelephonyManager.EXTRA_STATE, state).putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5550101")

    @Test
    fun theEndOfACallShowsTheAfterCallPopupToUnpaidUsers() {
        HostProviders.register()
        HostProviders.addContact("Anna Lee", "5550101")
        val session = SessionManager.getInstance()
        // Stored end-call state is cleared first, so a value left over cannot affect the final
        // check.
        session.removeSessionEndCall()
        // With a non-empty purchase key, the ringing broadcast must start no service.
        session.dialer_setKeySaveBuyInApppppp("paid")
        PhoneCallReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        assertNull(shadowOf(app).nextStartedService)
        // An empty key counts as unpaid for the rest of the test.
        session.dialer_setKeySaveBuyInApppppp("")

        PhoneCallReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING))
        val stateService = Robolectric.buildService(CallStateService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        PhoneCallReceiver().onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE))
        // The idle broadcast's service intent is delivered to the same service instance as start
        // id 2, instead of building a new service.
        stateService.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        val popupIntent = shadowOf(app).nextStartedService
        assertEquals(IncomingService::class.java.name, popupIntent.component!!.className)
        assertTrue(shadowOf(stateService).isStoppedBySelf)

        val popup = Robolectric.buildService(IncomingService::class.java, popupIntent).create().startCommand(0, 1).get()
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS)
        // The name comes from the contact added for this number at the start of the test.
        assertEquals("Anna Lee", popup.view.findViewById<TextView>(R.id.tvAddContact).text.toString())
        assertEquals("5550101", popup.view.findViewById<TextView>(R.id.tvNumber).text.toString())
        popup.view.findViewById<android.view.View>(R.id.imgClose).performClick()
        assertEquals("", session.getKeySaveBackEndCall())
    }
}
