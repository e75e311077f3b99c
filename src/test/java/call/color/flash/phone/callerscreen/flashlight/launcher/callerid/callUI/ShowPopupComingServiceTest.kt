/*
 * Checks that a call ringing on an unlocked phone goes to ShowPopupComingService rather than
 * straight to CallActivity. The popup shows the caller's name and number. Its pickup button starts
 * CallActivity and answers the call after a short delay, and the service then stops itself. A
 * second test shows that a restart with no intent also stops the service.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.app.Service
import android.telecom.Call
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ShowPopupComingServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aCallRingingOnAnUnlockedPhoneShowsThePopupWhosePickupAnswersOnTheCallScreen() {
        HostProviders.register()
        HostProviders.addContact("Ben Ode", "5550102")
        val telecom = TelecomHost()
        // The keyguard is not locked here, so CallService starts the popup service instead of an
        // activity.
        Robolectric.buildService(CallService::class.java).create().get()
            .onCallAdded(telecom.newCall("5550102", Call.STATE_RINGING))
        val started = shadowOf(app).nextStartedService
        assertEquals(ShowPopupComingService::class.java.name, started.component!!.className)

        // The service is built from the intent CallService sent and given one start command.
        val service = Robolectric.buildService(ShowPopupComingService::class.java, started).create().startCommand(0, 1).get()
        // The popup is the last view added to the window manager.
        val popup = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java)).views.last()
        assertEquals("Ben Ode", popup.findViewById<TextView>(R.id.tvPhoneName).text.toString())
        assertEquals("5550102", popup.findViewById<TextView>(R.id.tvPhoneNumber).text.toString())

        popup.findViewById<View>(R.id.btnPickup).performClick()
        val screen = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, screen.component!!.className)
        // Idling 400 ms of looper time lets the delayed answer run, which is recorded as
        // "answerCall(0)".
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("answerCall(0)", telecom.commands.last())
        assertTrue(shadowOf(service).isStoppedBySelf)

        val activity = Robolectric.buildActivity(CallActivity::class.java, screen).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Active", activity.findViewById<TextView>(R.id.tvCallStatus).text.toString())
        // An active call's screen has two pager pages, and the hold button is visible.
        assertEquals(2, activity.findViewById<ViewPager>(R.id.viewPager).adapter!!.count)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnHold).visibility)
    }

    @Test
    fun aRestartBySystemWithoutIntentClosesThePopup() {
        val service: Service = Robolectric.buildService(ShowPopupComingService::class.java).create().get()
        // A null intent with START_FLAG_RETRY gives the service nothing to show, and it stops
        // itself.
        service.onStartCommand(null, Service.START_FLAG_RETRY, 2)
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
