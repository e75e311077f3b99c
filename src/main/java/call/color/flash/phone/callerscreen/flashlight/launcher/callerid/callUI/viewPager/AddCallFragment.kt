/*
 * Inflates the second page of call options and wires its one button to addCall().
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.viewPager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import call.color.flash.phone.callerscreen.flashlight.launcher.R

/** The second page of call options: add a call. */
class AddCallFragment : BaseCallOptionTabFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_call_option_page2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wired in onViewCreated, once the inflated view exists. Each tap calls addCall() again.
        view.findViewById<LinearLayout>(R.id.btnAddCall).setOnClickListener { addCall() }
    }
}
