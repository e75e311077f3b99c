/*
 * Checks the incoming-call screen against TelecomHost, a test telecom that records the commands it
 * gets as strings. The test routes RxJava's computation scheduler to a TestScheduler, puts a
 * ringing call into the OngoingCall singleton and only then builds IncomingActivity. That
 * activity's label shows the call's state and number on two lines. RxJavaPlugins.reset after each
 * test removes the scheduler hook so later tests get the real schedulers again.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Intent
import android.telecom.Call
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.OngoingCall
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.TelecomHost
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IncomingActivityTest {
    @After
    fun tearDown() = RxJavaPlugins.reset()

    @Test
    fun theScreenAnswersTheCallHangsItUpAndClosesWhenItEnds() {
        val scheduler = TestScheduler()
        // Computation work now runs only when the test moves this scheduler's clock, so the
        // delayed close happens exactly when the test chooses.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        val telecom = TelecomHost()
        // The call is set before the activity is built, because the first assertion after setup
        // already expects it answered.
        OngoingCall.instance.setCall(telecom.newCall("5550101", Call.STATE_RINGING))
        val activity = Robolectric.buildActivity(IncomingActivity::class.java,
            Intent().putExtra("numberPhone", "5550101")).setup().get()
        val label = activity.findViewById<TextView>(R.id.textViewNumberCalling)
        assertEquals("answerCall(0)", telecom.commands.last())
        // ACTIVE straight after setup means the answer took effect as the screen opened; the
        // number follows on the second line.
        assertEquals("ACTIVE\n5550101", label.text.toString())

        activity.findViewById<android.view.View>(R.id.relativeLayoutCancelCalling).performClick()
        // The cancel tap must disconnect the call, and the label must follow the new state.
        assertEquals("DISCONNECTED\n5550101", label.text.toString())
        // One virtual second on the test scheduler is enough for the screen's delayed close to
        // run.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }
}
