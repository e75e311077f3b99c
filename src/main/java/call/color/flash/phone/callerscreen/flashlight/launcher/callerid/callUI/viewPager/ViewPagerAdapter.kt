package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.viewPager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Only the visible page reaches onResume.
 */
class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Pages are created once and getItem hands back these same instances.
     */
    var callOptionPage1Fragment: CallOptionPage1Fragment = CallOptionPage1Fragment()
    var callOptionPage2Fragment: CallOptionPage2Fragment = CallOptionPage2Fragment()

    override fun getItem(position: Int): Fragment {
        return if (position == 0) callOptionPage1Fragment else callOptionPage2Fragment
    }

    override fun getCount(): Int {
        // The call options, then the add-call page.
        return 2
    }
}
