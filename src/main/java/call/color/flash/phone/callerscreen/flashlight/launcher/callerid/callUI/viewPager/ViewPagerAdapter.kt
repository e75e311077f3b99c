/*
 * Feeds the call screen's pager two pages: the controls at position 0 and AddCallFragment at every
 * other position.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.viewPager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Both pages are built once with the adapter, and getItem returns these same instances each
     * time.
     */
    var callControlsFragment: CallControlsFragment = CallControlsFragment()
    var addCallFragment: AddCallFragment = AddCallFragment()

    override fun getItem(position: Int): Fragment {
        return if (position == 0) callControlsFragment else addCallFragment
    }

    override fun getCount(): Int {
        // The call options, then the add-call page.
        return 2
    }
}
