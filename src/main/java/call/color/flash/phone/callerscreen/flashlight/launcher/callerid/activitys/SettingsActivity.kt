/*
 * Settings screen with seven fragments in a ViewPager and a TabLayout whose tabs use a custom view
 * holding a label, an icon and a circle indicator. initViewPager adds the fragments in a fixed
 * order, and tab position i then indexes the parallel label and icon arrays. The listener added in
 * onCreate tints the circle for each selected position and clears it when a tab is unselected. The
 * lifecycle overrides hide viewGroup in onPause and onStop and show it again in onRestart and
 * onResume.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.PagerAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.CallScreenFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.ContactAppFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.ContactFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.DotsFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.GereralFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.PersonalzeFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings.ThemeFragment
import com.google.android.material.tabs.TabLayout
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : AppCompatActivity() {

    // These three arrays are indexed by tab position, so they must keep the same order as the
    // addFragment calls and have at least as many entries as there are tabs, or the loop in
    // initViewPager will index past their end.
    private val navIcons = intArrayOf(
            R.drawable.ic_general ,
            R.drawable.ic_call_screen_view  ,
            R.drawable.ic_themes_view  ,
            R.drawable.ic_contacts_view ,
            R.drawable.ic_dots_view,
            R.drawable.ic_persionalize_view ,
            R.drawable.ic_contact_view     )
    private val navLabels = arrayListOf("Gereral", "Call Screen", "Themes", "Contacts", "Dots", "Personalize", "Contact")
    // Currently these are the same drawables as navIcons, and only entry 0 is read, for the tab
    // that starts out selected.
    private val navIconsActive = intArrayOf(
            R.drawable.ic_general ,
            R.drawable.ic_call_screen_view  ,
            R.drawable.ic_themes_view  ,
            R.drawable.ic_contacts_view ,
            R.drawable.ic_dots_view,
            R.drawable.ic_persionalize_view ,
            R.drawable.ic_contact_view     )

    // The order of these addFragment calls fixes each page's tab position, which the arrays above
    // and the when branches in onTabSelected rely on.
    private fun initViewPager() {
        val adapter = PagerAdapter(supportFragmentManager)
        adapter.addFragment(GereralFragment())
        adapter.addFragment(CallScreenFragment())
        adapter.addFragment(ThemeFragment())
        adapter.addFragment(ContactFragment())
        adapter.addFragment(DotsFragment())
        adapter.addFragment(PersonalzeFragment())
        adapter.addFragment(ContactAppFragment())

        viewPager.adapter = adapter
        // setupWithViewPager creates one tab per adapter page, so tabCount is seven here.
        tabLayout.setupWithViewPager(viewPager)

        for (i in 0 until tabLayout.tabCount) {
            // The item is inflated with a null parent, so its layout params come from the
            // TabLayout once it is set as the custom view.
            val customItem = LayoutInflater.from(this).inflate(R.layout.tablayout_item, null) as LinearLayout
            val navLabel = customItem.findViewById<TextView>(R.id.nav_label)
            val navIcon = customItem.findViewById<ImageView>(R.id.nav_icon)
            val view = customItem.findViewById<ImageView>(R.id.view)
            navLabel.text = navLabels[i]
            // Tab 0 is selected when setup finishes, but the selection listener is only added
            // later in onCreate, so its circle and white label are set here. No color filter is
            // applied to it at this point.
            if (i == 0) {
                view.setImageResource(R.drawable.shape_circle)
                navLabel.setTextColor(resources.getColor(R.color.colorWhite))
                navIcon.setImageResource(navIconsActive[i])
            }else {
                navIcon.setImageResource(navIcons[i])
            }
            // The !! relies on i staying below tabCount, which the loop range guarantees.
            tabLayout.getTabAt(i)!!.customView = customItem
        }
    }


    private fun setStatusBarColor(){
        window.statusBarColor = resources.getColor(R.color.colorBlue, theme)
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor()
        setContentView(R.layout.activity_settings)
        initViewPager()
        imageViewBack.setOnClickListener {
            onBackPressed()
        }
        // tab.view is the tab's container, and findViewById reaches into the custom view that
        // initViewPager installed.
        tabLayout.addOnTabSelectedListener(object :TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.view
                val viewIcon = view.findViewById<ImageView>(R.id.view)
                val textView = view.findViewById<TextView>(R.id.nav_label)
                textView.setTextColor(resources.getColor(R.color.colorWhite))
                // Every position gets the same circle drawable with a different tint. A position
                // above 6 would still get the white label but no circle.
                when(tab.position){
                    0 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#003B46"))
                    }
                    1 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#FFBB00"))
                    }
                    2 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#FB6542"))
                    }
                    3 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#FFFFFF"))
                    }
                    4 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#F0810F"))
                    }
                    5 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#363237"))
                    }
                    6 -> {
                        viewIcon.setImageResource(R.drawable.shape_circle)
                        viewIcon.setColorFilter(Color.parseColor("#9BC01C"))
                    }
                }
            }

            // Clearing the image hides the circle even though the color filter stays on the
            // ImageView. The next onTabSelected sets both the image and the filter again.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.view
                val viewIcon = view.findViewById<ImageView>(R.id.view)
                val textView = view.findViewById<TextView>(R.id.nav_label)
                viewIcon.setImageBitmap(null)
                textView.setTextColor(resources.getColor(R.color.colorWhiteGray))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
    }

    // viewGroup is hidden whenever the activity leaves the foreground.
    override fun onPause() {
        viewGroup.visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onRestart() {
        viewGroup.visibility = View.VISIBLE
        super.onRestart()
    }

    // onResume runs after every onPause, so the view is always shown again before the user can
    // interact with it.
    override fun onResume() {
        viewGroup.visibility = View.VISIBLE
        super.onResume()
    }

    override fun onStop() {
        viewGroup.visibility = View.INVISIBLE
        super.onStop()
    }

}
