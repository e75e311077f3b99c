/*
 * Checks that the clear-recents row on the settings screen asks through AskUserActivity and that
 * only the yes button empties the call log. calls counts the rows of the host call log with a
 * direct query. Because Robolectric does not link activities, each answer is passed from the
 * dialog back to the settings screen by hand.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.provider.CallLog
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class AskUserActivityTest {
    /**
     * Counts every call-log row through the content resolver; the cursor is closed by use.
     */
    private fun calls() = RuntimeEnvironment.getApplication().contentResolver
            .query(CallLog.Calls.CONTENT_URI, null, null, null, null)!!.use { it.count }

    @Test
    fun clearingTheRecentsAsksAndOnlyYesClears() {
        HostProviders.register()
        // One logged call, so the count starts at 1.
        HostProviders.addCall("5550101", CallLog.Calls.INCOMING_TYPE, 30, 1_700_000_000_000)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Index 3 of the pager holds the clear row; idling the looper lets that page's views be
        // created before the row is looked up.
        settings.findViewById<ViewPager>(R.id.viewPager).currentItem = 3
        ShadowLooper.idleMainLooper()
        // No runs before Yes, because a Yes first would leave 0 rows and the No round, which
        // expects 1, could not pass.
        for (answer in intArrayOf(R.id.buttonNo, R.id.buttonYes)) {
            settings.findViewById<View>(R.id.linearLayoutClearContactLog).performClick()
            val ask = shadowOf(settings).nextStartedActivityForResult
            val dialog = Robolectric.buildActivity(AskUserActivity::class.java, ask.intent).setup().get()
            assertEquals("Clear all contacts from Recents view?", dialog.findViewById<TextView>(R.id.textViewAskUser).text)
            dialog.findViewById<View>(answer).performClick()
            // The dialog's own result code and intent are forwarded, so the settings screen acts
            // on whichever button was pressed.
            shadowOf(settings).receiveResult(ask.intent, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
            assertEquals(if (answer == R.id.buttonNo) 1 else 0, calls())
        }
    }
}
