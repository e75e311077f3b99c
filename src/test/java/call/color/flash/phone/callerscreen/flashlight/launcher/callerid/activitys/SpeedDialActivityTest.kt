/*
 * Checks that speed dial key 3 is assigned through ChoiceContactActivity and that MainActivity's
 * dialpad then dials the assigned number on a long press. Clearing the key through the picker is
 * expected to empty both the screen slot and the database row. Results pass between the separately
 * built activities only through the receiveResult calls.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SpeedDialActivityTest {
    @Test
    fun setsAKeyThatTheDialpadThenDialsAndClearsIt() {
        HostProviders.register()
        HostProviders.addContact("Ben Ode", "5550102")
        val speedDial = Robolectric.buildActivity(SpeedDialActivity::class.java).setup().get()
        // Tapping key 3 starts ChoiceContactActivity for a result.
        speedDial.findViewById<View>(R.id.relativeLayoutThree).performClick()
        var ask = shadowOf(speedDial).nextStartedActivityForResult
        var picker = Robolectric.buildActivity(ChoiceContactActivity::class.java, ask.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.recyclerViewSelectContact)
        // The contact list fills asynchronously, so the test waits until it holds two rows, one of
        // them Ben Ode.
        HostProviders.waitFor { list.adapter!!.itemCount == 2 }
        HostProviders.row(list, "Ben Ode").performClick()
        // The picker's result code and intent are handed back to SpeedDialActivity by hand.
        shadowOf(speedDial).receiveResult(ask.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // The slot for key 3 now shows the picked name.
        assertEquals("Ben Ode", speedDial.findViewById<TextView>(R.id.textViewNameThree).text.toString())

        // A long press on 3 in the main dialpad dials it.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // A long press on 3 in MainActivity must start a call to the stored number, which is
        // checked as "tel:5550102".
        main.findViewById<View>(R.id.relativeLayoutThree).performLongClick()
        assertEquals("tel:5550102", shadowOf(main).nextStartedActivity.dataString)

        // A set key offers "Clear" in the picker, which empties it.
        speedDial.findViewById<View>(R.id.relativeLayoutThree).performClick()
        ask = shadowOf(speedDial).nextStartedActivityForResult
        picker = Robolectric.buildActivity(ChoiceContactActivity::class.java, ask.intent).setup().get()
        // Because the key is already set, the picker offers textViewClear.
        picker.findViewById<View>(R.id.textViewClear).performClick()
        shadowOf(speedDial).receiveResult(ask.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        assertEquals(View.INVISIBLE, speedDial.findViewById<View>(R.id.linearLayoutThree).visibility)
        // Opens the same database name and version directly; null means the row for key "3" is
        // gone.
        assertNull(CallerDatabase(RuntimeEnvironment.getApplication(), "Caller Database", null, 1).getSpeedDialWithId("3"))
    }
}
