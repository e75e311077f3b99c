package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.PreviewThemeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ThemeFragmentTest {
    @Test
    fun unreachablePicturesShowThePlaceholderAndAChosenThemeIsPreviewedAndApplied() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ThemeFragment()).commitNow()
        val grid = host.findViewById<RecyclerView>(R.id.recyclerViewTheme)
        grid.measure(0, 0); grid.layout(0, 0, 720, 2400)
        ShadowLooper.idleMainLooper()
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        assertNotNull(first.findViewById<ImageView>(R.id.imageViewTheme).drawable)

        first.performClick()
        val preview = shadowOf(host).nextStartedActivityForResult
        assertEquals(PreviewThemeActivity::class.java.name, preview.intent.component!!.className)
        val url = preview.intent.getStringExtra("url")
        val screen = Robolectric.buildActivity(PreviewThemeActivity::class.java, preview.intent).setup().get()
        screen.findViewById<View>(R.id.imgDone).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(url, host.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE).getString("URL_THEME", ""))

        shadowOf(host).receiveResult(preview.intent, Activity.RESULT_OK, null)
        grid.measure(0, 0); grid.layout(0, 0, 720, 2400)
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(0)!!.itemView
                .findViewById<View>(R.id.imageViewChoice).visibility)
    }
}
