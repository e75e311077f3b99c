/*
 * Drives CallService and CallActivity with calls made by TelecomHost, whose recorded commands show
 * what the app asked of each call. RxJava's computation scheduler is replaced by a TestScheduler,
 * so timed work runs only when the test advances it. setUp adds the contact Anna Lee for 5550101,
 * so known numbers resolve to her name. tearDown restores RxJava and unblocks the number one test
 * blocks.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.SystemClock
import android.telecom.Call
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackPhone
import evvilix.dialer.callerid.calls.phonebook.contacts.utils.BlockListManager
import hostproviders.HostProviders
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class CallServiceTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A shared host, so commands pile up in call order across one test, and the checks read its
     * last entries.
     */
    private val telecom = TelecomHost()
    private val scheduler = TestScheduler()

    @Before
    fun setUp() {
        // Every request for the computation scheduler returns the TestScheduler; this must happen
        // before any service or activity is built.
        RxJavaPlugins.setComputationSchedulerHandler { scheduler }
        HostProviders.register()
        HostProviders.addContact("Anna Lee", "5550101")
    }

    @After
    fun tearDown() {
        // Removes the handler so it does not leak into later tests.
        RxJavaPlugins.reset()
        // Removes the number that the blocked-call test adds.
        BlockListManager().remove("5550199")
    }

    /** A ringing call on a locked phone opens CallActivity; returns the screen. */
    private fun ringOnLockedPhone(number: String): CallActivity {
        // With the keyguard locked, a ringing call opens CallActivity; the popup test leaves it
        // unlocked and gets ShowPopupComingService instead.
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        Robolectric.buildService(CallService::class.java).create().get()
            .onCallAdded(telecom.newCall(number, Call.STATE_RINGING))
        // The intent that CallService started is used unchanged to build the activity.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(CallActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(CallActivity::class.java, intent).setup().get()
        // Idling lets posted updates reach the screen before the first text checks.
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Sends a down event at y 0, then a move and an up event at toRawY, all with one timestamp and
     * x 0. A negative value swipes up and answers, as -10000 does; a positive value swipes down
     * and declines, as 10000 does.
     */
    private fun swipeAvatar(activity: CallActivity, toRawY: Float) {
        val avatar = activity.findViewById<View>(R.id.imgAvatarIncomingCall)
        val time = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to toRawY, MotionEvent.ACTION_UP to toRawY)) {
            avatar.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 0f, y, 0))
        }
    }

    private fun text(activity: CallActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aNewCallOpensTheInCallScreenWhichActsOnTheCallToItsEnd() {
        val activity = ringOnLockedPhone("5550101")
        assertEquals("Anna Lee", text(activity, R.id.tvPhoneNameIncomingCall))
        assertEquals("Is Calling", text(activity, R.id.tvCallStatus))

        swipeAvatar(activity, -10000f)
        // The proxy drops the first argument, so answerCall with a remaining argument 0 is
        // recorded as "answerCall(0)", and the host moves the call to ACTIVE.
        assertEquals("answerCall(0)", telecom.commands.last())
        assertEquals("Active", text(activity, R.id.tvCallStatus))

        activity.findViewById<View>(R.id.btnHold).performClick()
        // holdCall moves the call to HOLDING; a second tap sends unholdCall, which makes the call
        // ACTIVE again.
        assertEquals("Holding", text(activity, R.id.tvCallStatus))
        activity.findViewById<View>(R.id.btnHold).performClick()
        assertEquals("unholdCall", telecom.commands.last())
        // The timer runs on wall-clock time: a sleep of 1500 ms and an idle show one whole second,
        // formatted "00:01".
        Thread.sleep(1500)
        ShadowLooper.idleMainLooper()
        assertEquals("00:01", text(activity, R.id.tvTimer))
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        activity.findViewById<View>(R.id.btnSilence).performClick()
        activity.findViewById<View>(R.id.btnSpeaker).performClick()
        // Silence mutes the microphone and Speaker turns the speakerphone on, both on the real
        // AudioManager.
        assertTrue(audio.isMicrophoneMute && audio.isSpeakerphoneOn)

        activity.findViewById<View>(R.id.btnKeypad).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lnKeypad).visibility)
        activity.findViewById<View>(R.id.key_5).performClick()
        assertEquals("5", activity.findViewById<EditText>(R.id.editTextNumberDialpad).text.toString())
        // One key press sends a start of the tone and then a stop, in that order.
        assertEquals(listOf("playDtmfTone(5)", "stopDtmfTone"), telecom.commands.takeLast(2))

        // Page 1 of the pager holds btnAddCall.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        ShadowLooper.idleMainLooper()
        activity.findViewById<View>(R.id.btnAddCall).performClick()
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)

        activity.findViewById<View>(R.id.btnHangup).performClick()
        assertEquals("disconnectCall", telecom.commands.last())
        // disconnectCall moves the call to DISCONNECTED, which the screen shows as "Phone Call
        // Ended".
        assertEquals("Phone Call Ended", text(activity, R.id.tvCallStatus))
        // The screen closes on a one-second timer on the computation scheduler; advancing the
        // TestScheduler by one second fires it.
        scheduler.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun swipingTheAvatarDownDeclinesTheCall() {
        val activity = ringOnLockedPhone("5550123")
        // A number with no contact is shown as the raw number.
        assertEquals("5550123", text(activity, R.id.tvPhoneNameIncomingCall))
        swipeAvatar(activity, 10000f)
        assertEquals("disconnectCall", telecom.commands.last())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.lnRejected).visibility)
    }

    @Test
    fun aCallFromABlockedNumberIsHungUpWithoutAScreen() {
        BlockListManager().blockNumber("5550199")
        // The blacklist entry is stored as "555-0198" while the call comes from 5550198; the test
        // expects them to match despite the dash.
        BlackListDBHelper(app).addBlackPhone(BlackPhone("Bo", "555-0198"))
        val service = Robolectric.buildService(CallService::class.java).create().get()
        service.onCallAdded(telecom.newCall("5550199", Call.STATE_RINGING))
        service.onCallAdded(telecom.newCall("5550198", Call.STATE_RINGING))
        // Each blocked call gets exactly one disconnect, and nothing else is sent.
        assertEquals(listOf("disconnectCall", "disconnectCall"), telecom.commands)
        // Neither a call screen nor the popup service may start for a blocked call.
        assertNull(shadowOf(app).nextStartedActivity)
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun aConferenceWithoutNumberGetsTheScreenAndALaterCallTakesTheStateStream() {
        val service = Robolectric.buildService(CallService::class.java).create().get()
        // A separate host is needed because a host's setState acts only on its latest call; the
        // conference must keep its own.
        val conference = TelecomHost()
        // A null number gives the call no handle.
        service.onCallAdded(conference.newCall(null, Call.STATE_ACTIVE))
        val screen = Robolectric.buildActivity(CallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
        assertEquals("Active", text(screen, R.id.tvCallStatus))

        // A second call arrives; the first one ending no longer speaks for it.
        service.onCallAdded(telecom.newCall("5550102", Call.STATE_RINGING))
        conference.setState(Call.STATE_DISCONNECTED)
        // Once the second call is added, OngoingCall.state follows it, so the conference's
        // disconnect leaves it at RINGING.
        assertEquals(Call.STATE_RINGING, OngoingCall.state.value)
    }
}
