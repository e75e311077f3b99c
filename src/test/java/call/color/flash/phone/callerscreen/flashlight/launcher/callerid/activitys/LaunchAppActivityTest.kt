/*
 * Builds LaunchAppActivity under Robolectric and checks, with a bitwise and on the window flags,
 * that its window has FLAG_TRANSLUCENT_STATUS set.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.view.WindowManager
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchAppActivityTest {
    @Test
    fun theScreenShowsUnderATranslucentStatusBar() {
        val activity = Robolectric.buildActivity(LaunchAppActivity::class.java).setup().get()
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0)
    }
}
