/*
 * Keeps fragments in the order addFragment receives them and serves them to a
 * FragmentStatePagerAdapter, so page N shows the Nth fragment added. getItem and getFragmentAt
 * return the same stored instance, and getCount follows the list size.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
    val mFragmentList: ArrayList<Fragment>

    fun addFragment(fragment: Fragment) {
        mFragmentList.add(fragment)
    }

    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    fun getFragmentAt(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    init {
        mFragmentList = ArrayList()
    }
}
