/*
 * Exercises SettingsActivity against its preferences file "SETITNG_NAME". The default view setting
 * flips between 1 and 2 on each tap of linearLayoutDefaultView, and MainActivity reads that
 * setting to choose its first fragment. A chosen theme goes through PreviewThemeActivity and is
 * stored as URL_THEME. Preferences persist between activities built within one test, and the
 * reopen checks depend on that.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone.ContactLogFragment
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun theDefaultViewIsStoredAndTheMainScreenOpensOnIt() {
        HostProviders.register()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.linearLayoutDefaultView).performClick()
        // getInt falls back to 1 when the key is missing, so one tap from a fresh state stores 2.
        assertEquals(2, settings.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE).getInt("KEY_DEFAULT_VIEW", 1))
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // A stored 2 is shown as "Recents" when the screen is built again.
        assertEquals("Recents", again.findViewById<TextView>(R.id.textViewDefaultView).text)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idling the main looper runs pending fragment transactions before the container is
        // inspected.
        ShadowLooper.idleMainLooper()
        // With KEY_DEFAULT_VIEW at 2, MainActivity puts ContactLogFragment in layoutChange.
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.layoutChange) is ContactLogFragment)
    }

    @Test
    fun unreachablePicturesShowThePlaceholderAndAChosenThemeIsPreviewedAndApplied() {
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // Page 2 of the pager holds the theme grid, and idling lets that page be created.
        host.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        ShadowLooper.idleMainLooper()
        val grid = host.findViewById<RecyclerView>(R.id.recyclerViewTheme)
        // Measure and layout create the holders; the second idle lets posted image work finish
        // before the drawable is checked.
        grid.measure(0, 0); grid.layout(0, 0, 720, 2400)
        ShadowLooper.idleMainLooper()
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        // A drawable is expected on the first tile even when its picture itself is not loaded.
        assertNotNull(first.findViewById<ImageView>(R.id.imageViewTheme).drawable)

        first.performClick()
        // Tapping a tile starts PreviewThemeActivity for a result, with the theme's "url" extra.
        val preview = shadowOf(host).nextStartedActivityForResult
        assertEquals(PreviewThemeActivity::class.java.name, preview.intent.component!!.className)
        val url = preview.intent.getStringExtra("url")
        // The preview is built from the same intent, so it sees the same url.
        val screen = Robolectric.buildActivity(PreviewThemeActivity::class.java, preview.intent).setup().get()
        screen.findViewById<View>(R.id.imgDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // After Done, URL_THEME equals the previewed url; the "" default is returned only if
        // nothing was stored.
        assertEquals(url, host.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE).getString("URL_THEME", ""))

        // The OK result is handed back to the host by hand, and the grid is laid out again so the
        // rebound first tile shows imageViewChoice.
        shadowOf(host).receiveResult(preview.intent, Activity.RESULT_OK, null)
        grid.measure(0, 0); grid.layout(0, 0, 720, 2400)
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<View>(R.id.imageViewChoice).visibility)
    }

    @Test
    fun aStoredRecentsViewTappedOnceIsAllContactAgain() {
        val preferences = org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        // commit writes synchronously, so the value is stored before SettingsActivity reads it.
        preferences.edit().putInt("KEY_DEFAULT_VIEW", 2).commit()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        settings.findViewById<View>(R.id.linearLayoutDefaultView).performClick()
        // From 2, a single tap goes back to 1, which is shown as "All Contact".
        assertEquals(1, preferences.getInt("KEY_DEFAULT_VIEW", 1))
        val again = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        assertEquals("All Contact", again.findViewById<TextView>(R.id.textViewDefaultView).text)
    }
}
