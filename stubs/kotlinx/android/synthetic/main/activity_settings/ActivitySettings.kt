// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_settings.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.google.android.material.tabs.TabLayout

val Activity.imageViewBack: TextView get() = findViewById(R.id.imageViewBack)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.viewGroup: RelativeLayout get() = findViewById(R.id.viewGroup)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
