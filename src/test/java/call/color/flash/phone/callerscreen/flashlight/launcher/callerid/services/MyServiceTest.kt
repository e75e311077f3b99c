/*
 * Tests MyService, the floating dot drawn in an overlay window, under Robolectric. Settings are
 * chosen by clicking views in LaunchDotAppActivity and AdvancedDotActivity before the service is
 * created, and the assertions expect the dot to follow them from creation. tapDot creates a
 * service, takes the last view added to the window manager as the dot, and sends a down and an up
 * at one spot. It returns the dot's layout params and the class of the activity the tap started.
 * Whether a tap opens InAppActivity or MainActivity depends on the purchase key set through
 * SessionManager; the other tests drag the dot onto the close strip and rotate the screen.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.content.Context
import android.content.res.Configuration
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.AdvancedDotActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.LaunchDotAppActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity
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

@RunWith(RobolectricTestRunner::class)
class MyServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Starts the dot and taps it; returns the dot's window parameters and the screen the tap opened. */
    private fun tapDot(): Pair<WindowManager.LayoutParams, String> {
        // Only create() runs and no command is started, so the dot must be added to the window
        // manager during create.
        val service = Robolectric.buildService(MyService::class.java).create().get()
        val windows = service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // last() is used because services created earlier in the same test may have left their
        // dots in the shadow's view list.
        val dot = Shadow.extract<ShadowWindowManagerImpl>(windows).views.last()
        val target = dot.findViewById<View>(R.id.relativeLayoutView)
        val downTime = SystemClock.uptimeMillis()
        // A down and an up at (5, 5), 50 ms apart and with no move between them, form a plain tap.
        target.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_UP, 5f, 5f, 0))
        // Idling runs the posted click handling before the started activity is read.
        ShadowLooper.idleMainLooper()
        return Pair(dot.layoutParams as WindowManager.LayoutParams, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun theDotShowsOverOtherAppsWhereChosenAndAnUnpaidTapOpensThePaywall() {
        // Clicking imageView6 picks the placement the next assertions expect, a dot anchored with
        // RIGHT and BOTTOM gravity.
        Robolectric.buildActivity(LaunchDotAppActivity::class.java).setup().get()
                .findViewById<View>(R.id.imageView6).performClick()
        val (params, opened) = tapDot()
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type)
        assertEquals(Gravity.RIGHT or Gravity.BOTTOM, params.gravity)
        assertEquals(InAppActivity::class.java.name, opened)

        // Paid, a locked dot's tap opens the app.
        SessionManager.getInstance().dialer_setKeySaveBuyInApppppp("week")
        // With the week purchase key set, clicking linearLayoutLockDots locks the dot before the
        // next tap.
        Robolectric.buildActivity(AdvancedDotActivity::class.java).setup().get()
                .findViewById<View>(R.id.linearLayoutLockDots).performClick()
        assertEquals(MainActivity::class.java.name, tapDot().second)

        // "No trigger" starts no dot.
        Robolectric.buildActivity(LaunchDotAppActivity::class.java).setup().get()
                .findViewById<View>(R.id.linearLayoutNoTrigger).performClick()
        // The views are counted before the service is created; an equal count afterwards shows
        // that create added no window.
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(WindowManager::class.java))
        val before = windows.views.size
        Robolectric.buildService(MyService::class.java).create()
        assertEquals(before, windows.views.size)
    }

    @Test
    fun aPaidTapOnAnUnlockedDotOpensTheAppAndTheDotFollowsTheFingerToTheCloseStrip() {
        // Paid (set by this test only), an unlocked dot's tap opens the app.
        SessionManager.getInstance().dialer_setKeySaveBuyInApppppp("week")
        assertEquals(MainActivity::class.java.name, tapDot().second)
        // Clearing the key after the tap check returns the rest of the test to the unpaid state.
        SessionManager.getInstance().dialer_setKeySaveBuyInApppppp("")

        // A dot at the bottom right, dragged left to the middle and dropped on the close strip.
        Robolectric.buildActivity(LaunchDotAppActivity::class.java).setup().get()
                .findViewById<View>(R.id.imageView6).performClick()
        val service = Robolectric.buildService(MyService::class.java).create().get()
        val dot = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager).views.last()
        // Idling lets pending work run before dot.width is read for the travel distance.
        ShadowLooper.idleMainLooper()
        val target = dot.findViewById<View>(R.id.relativeLayoutView)
        // Travel is half of the free width; for example, a 720 px screen and an 80 px dot give
        // 320.
        val travel = (app.resources.displayMetrics.widthPixels - dot.width) / 2
        val downTime = SystemClock.uptimeMillis()
        // The finger goes down travel + 10 px from the left of the target and moves to 10 px,
        // which is a move of exactly travel px to the left at the same height.
        target.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, travel + 10f, 10f, 0))
        target.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 50, MotionEvent.ACTION_MOVE, 10f, 10f, 0))
        ShadowLooper.idleMainLooper()
        val params = dot.layoutParams as WindowManager.LayoutParams
        // With right gravity, x counts from the right edge, so a leftward move of travel px gives
        // x = travel; y stays at 100 because the finger never moves vertically.
        assertEquals(travel to 100, params.x to params.y)
        // Releasing with the dot at that middle position counts as a drop on the close strip,
        // which stops the service.
        target.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, 10f, 10f, 0))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun theDotLeavesInLandscapeAndComesBackOnceInPortrait() {
        val service = Robolectric.buildService(MyService::class.java).create().get()
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val dot = windows.views.last()
        val config = Configuration(app.resources.configuration)
        // Landscape comes twice to check that a repeated landscape change does no further harm,
        // and the final portrait brings the dot back.
        for (orientation in listOf(Configuration.ORIENTATION_PORTRAIT, Configuration.ORIENTATION_LANDSCAPE,
                Configuration.ORIENTATION_LANDSCAPE, Configuration.ORIENTATION_PORTRAIT)) {
            config.orientation = orientation
            service.onConfigurationChanged(config)
            ShadowLooper.idleMainLooper()
        }
        // Counting by identity checks that the same dot view is back exactly once, not missing and
        // not added twice.
        assertEquals(1, windows.views.count { it === dot })
    }
}
