/*
 * Opens DetailNearbyActivity with a place's name, address and rating passed as extras. It checks
 * the header, then waits for the place-details request the screen sends through the application's
 * Volley queue. With no network that request fails, and the test checks the screen's failure
 * state. A listener added to the queue before the screen is built counts the request as finished,
 * whether it succeeds or fails.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Intent
import android.view.View
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.android.volley.RequestQueue
import me.zhanghai.android.materialratingbar.MaterialRatingBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class DetailNearbyActivityTest {
    @Test
    fun thePlaceComesFromTheExtrasAndTheUnansweredDetailsRequestLeavesItsPlaceholders() {
        // The application's queue sits behind a Kotlin lazy property, whose backing field is named
        // requestQueue$delegate; reading value creates the queue if it was not created yet.
        val queue = ReflectionHelpers.getField<Lazy<RequestQueue>>(RuntimeEnvironment.getApplication(), "requestQueue\$delegate").value
        val finished = CountDownLatch(1)
        // REQUEST_FINISHED fires for a failed request too, so the latch opens on the offline
        // error.
        queue.addRequestEventListener { _, event -> if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) finished.countDown() }
        val intent = Intent().putExtra("location_id", "p1").putExtra("name", "Blue Cafe")
            .putExtra("address", "1 Main St").putExtra("rating", "4.5")
        val activity = Robolectric.buildActivity(DetailNearbyActivity::class.java, intent).setup().get()
        // The header shows the first letters of the name's words: Blue Cafe gives BC.
        assertEquals("BC", activity.findViewById<TextView>(R.id.titles).text.toString())
        assertEquals("Blue Cafe", activity.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("1 Main St", activity.findViewById<TextView>(R.id.address).text.toString())
        // The rating extra is the string "4.5", shown as the float 4.5 with no tolerance.
        assertEquals(4.5f, activity.findViewById<MaterialRatingBar>(R.id.place_rating).rating, 0f)

        // Volley answers on the main looper: run it until the request is done (it fails offline)
        for (i in 1..200) if (finished.count > 0) { Thread.sleep(50); ShadowLooper.idleMainLooper() }
        // A latch still at 1 means the request never finished within the wait.
        assertEquals(0, finished.count)
        // The spinners stop and the user is told; with no number, tapping the phone calls nothing.
        for (id in intArrayOf(R.id.mProPhone, R.id.mProWeb, R.id.mProList))
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        assertEquals("Place details not available", ShadowToast.getTextOfLatestToast())
        // The phone field stays empty because the details never arrived.
        assertEquals("", activity.findViewById<TextView>(R.id.phone).text.toString())
        activity.findViewById<View>(R.id.phone).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
