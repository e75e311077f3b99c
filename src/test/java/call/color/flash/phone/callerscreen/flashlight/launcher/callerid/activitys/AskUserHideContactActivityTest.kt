/*
 * Checks that the settings screen's linearLayoutExist row opens AskUserHideContactActivity and
 * that its yes button finishes that screen; only the asking screen's finishing is asserted.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.view.View
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AskUserHideContactActivityTest {
    @Test
    fun theGeneralSettingsExitRowAsksAndYesClosesTheApp() {
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.linearLayoutExist).performClick()
        val question = shadowOf(settings).nextStartedActivity
        assertEquals(AskUserHideContactActivity::class.java.name, question.component!!.className)
        val ask = Robolectric.buildActivity(AskUserHideContactActivity::class.java, question).setup().get()
        ask.findViewById<View>(R.id.buttonYes).performClick()
        assertTrue(ask.isFinishing)
    }
}
