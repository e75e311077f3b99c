/*
 * Opens the in-app purchase screen and checks that all three offer labels have text. It then taps
 * each buy option and expects no purchase to be recorded, with the screen still open. Finally the
 * back button returns to the caller-id MainActivity and finishes the screen.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.inapp

import android.view.View
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class InAppActivityTest {
    @Test
    fun showsTheOffersAndABuyTapStaysUnpaidOnTheStandIn() {
        val screen = Robolectric.buildActivity(InAppActivity::class.java).setup().get()
        // Idling runs the work posted during setup before the offer labels are read.
        ShadowLooper.idleMainLooper()
        for (offer in intArrayOf(R.id.tvWeek, R.id.tvMonth, R.id.tvYear)) {
            assertTrue(screen.findViewById<TextView>(offer).text.isNotEmpty())
        }

        for (buy in intArrayOf(R.id.rlWeek, R.id.rlMonth, R.id.rlYear)) {
            screen.findViewById<View>(buy).performClick()
            // Idling after each tap lets that tap's billing flow run to its end before the next
            // option is tapped.
            ShadowLooper.idleMainLooper()
        }
        // The billing flow ran and ended without a purchase: nothing is recorded, the paywall stays.
        assertEquals("", SessionManager.getInstance().dialer_getKeySaveBuyInApp())
        assertFalse(screen.isFinishing)

        // Back starts the caller-id MainActivity rather than just closing, as the started intent
        // read next shows.
        screen.findViewById<View>(R.id.back).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
