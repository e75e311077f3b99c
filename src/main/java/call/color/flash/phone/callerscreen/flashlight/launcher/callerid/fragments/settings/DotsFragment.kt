/*
 * Builds the dots settings screen: two rows open LaunchDotAppActivity and AdvancedDotActivity, and
 * a label shows the hotspot choice stored under KEY_POSITION_HOTSPOT in the "SETITNG_NAME"
 * preferences. The label is set once when the view is created and again on every onResume, so it
 * reflects any value written while another screen was in front.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.AdvancedDotActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.LaunchDotAppActivity

class DotsFragment : Fragment() {
    lateinit var linearLayoutLaunchApp: LinearLayout
    lateinit var linearLayoutAdvancedDot: LinearLayout
    lateinit var textViewHotspot: TextView
    private fun mappingView(view: View) {
        linearLayoutLaunchApp = view.findViewById(R.id.linearLayoutLaunchApp)
        linearLayoutAdvancedDot = view.findViewById(R.id.linearLayoutAdvancedDot)
        textViewHotspot = view.findViewById(R.id.textViewHotspot)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_dots, container, false)
        mappingView(view)
        linearLayoutLaunchApp.setOnClickListener {
            startActivity(Intent(context!!,LaunchDotAppActivity::class.java))
        }
        linearLayoutAdvancedDot.setOnClickListener {
           startActivity(Intent(context!!,AdvancedDotActivity::class.java))
        }
        // Only a stored 0 shows "None"; any other value, including the default 1 used when the key
        // is missing, shows "Hotspot".
        if (context!!.getSharedPreferences("SETITNG_NAME",Context.MODE_PRIVATE)
                .getInt("KEY_POSITION_HOTSPOT",1)==0){
            textViewHotspot.text = "None"
        }else{
            textViewHotspot.text = "Hotspot"
        }
        return view
    }

    /**
     * Repeats the onCreateView check on each resume so the label refreshes after returning from
     * another activity; textViewHotspot is already bound because onCreateView runs before
     * onResume.
     */
    override fun onResume() {
        if (context!!.getSharedPreferences("SETITNG_NAME",Context.MODE_PRIVATE)
                .getInt("KEY_POSITION_HOTSPOT",1)==0){
            textViewHotspot.text = "None"
        }else{
            textViewHotspot.text = "Hotspot"
        }
        super.onResume()
    }
}
