/*
 * Shows and edits three stored settings kept in the private "SETITNG_NAME" preferences, saving
 * each change as soon as a row is tapped. onCreateView inflates the layout, binds the views
 * through mappingView, reads the stored values, and then wires the click listeners. The
 * default-view row steps a counter between two labels. The dual-SIM and after-reboot rows each
 * flip a boolean held in a captured local. Two more controls show or hide a snackbar panel, and
 * another row starts AskUserHideContactActivity. Every write uses apply(), so it is saved
 * asynchronously.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.AskUserHideContactActivity

class GereralFragment : Fragment() {
    private lateinit var sharedPreferences: SharedPreferences
    private lateinit var linearLayoutDefaultView: LinearLayout
    private lateinit var textViewDefaultView: TextView
    /**
     * Counter stepped by each tap on the default-view row; the value stored is its state right
     * after the increment.
     */
    var defaultView: Int = 0
    private lateinit var linearLayoutDualSim: LinearLayout
    private lateinit var switchDualSim: Switch
    private lateinit var imageViewDetailsDualSim: ImageView
    private lateinit var viewSnackbar: View
    private lateinit var textViewDone: TextView
    private lateinit var linearLayoutExist: LinearLayout
    private lateinit var switchAfterReboot: Switch
    private lateinit var linearLayoutStartAfterReboot: LinearLayout
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_gereral, container, false)!!
        this.sharedPreferences = context!!.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)

        // mappingView must run before any lateinit view field below is read, or Kotlin throws
        // UninitializedPropertyAccessException.
        mappingView(view)

        // A missing key reads as 1, so a first launch shows All Contact. A value outside 1 to 3,
        // such as 0, falls to the else branch, which shows All Contact and zeroes the counter so
        // the next tap saves 1.
        this.defaultView = sharedPreferences.getInt("KEY_DEFAULT_VIEW", 1)
        when (this.defaultView) {
            1 -> textViewDefaultView.text = "All Contact"
            // As after a tap that shows Recents, the counter restarts so the next tap saves 1.
            2 -> { textViewDefaultView.text = "Recents"; this.defaultView = 0 }
            // A stored 3 keeps the counter at 3, so the next tap saves 4 and lands in the click
            // handler's else branch.
            3 -> textViewDefaultView.text = "Recents"
            else ->
            {
                this.defaultView = 0
                textViewDefaultView.text = "All Contact"
            }
        }
        linearLayoutDefaultView.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                // From 0 a tap saves 1 and shows All Contact; from 1 a tap saves 2, shows Recents
                // and resets to 0, so the stored values alternate 1, 2, 1, 2.
                this@GereralFragment.defaultView++
                sharedPreferences.edit().putInt("KEY_DEFAULT_VIEW", defaultView).apply()
                when (defaultView) {
                    1 -> textViewDefaultView.text = "All Contact"
                    2 -> {
                        textViewDefaultView.text = "Recents"
                        defaultView = 0
                    }
                    else ->{
                        textViewDefaultView.text = "All Contact"
                        defaultView = 0
                    }
                }
            }

        })

        // The flag lives in a local captured by the listener and defaults to true when unset; each
        // row tap flips it, mirrors it on the switch and saves it.
        var isChecked = sharedPreferences.getBoolean("KEY_DUAL_SIM", true)
        switchDualSim.isChecked = isChecked
        linearLayoutDualSim.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isChecked = !isChecked
                switchDualSim.isChecked = isChecked
                sharedPreferences.edit().putBoolean("KEY_DUAL_SIM", isChecked).apply()
            }

        })

        // The details icon and the Done text share viewSnackbar: one sets it VISIBLE, the other
        // GONE, and neither is stored.
        imageViewDetailsDualSim.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewSnackbar.visibility = View.VISIBLE
            }

        })

        textViewDone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                viewSnackbar.visibility = View.GONE
            }

        })

        linearLayoutExist.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {
                // context!! throws if the fragment is no longer attached when the row is tapped.
                startActivity(Intent(context!!, AskUserHideContactActivity::class.java))
            }

        })

        // Same toggle pattern as dual SIM, but an unset key reads as false, so the switch starts
        // off.
        var isAfterReboot = sharedPreferences.getBoolean("KEY_AFTER_REBOOT", false)
        switchAfterReboot.isChecked = isAfterReboot
        linearLayoutStartAfterReboot.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                isAfterReboot = !isAfterReboot
                switchAfterReboot.isChecked = isAfterReboot
                sharedPreferences.edit().putBoolean("KEY_AFTER_REBOOT", isAfterReboot).apply()
            }

        })
        return view
    }

    /**
     * Looks up each view by id in the inflated layout and stores it in its lateinit field; a view
     * whose type differs from its field throws ClassCastException here.
     */
    private fun mappingView(view: View) {
        this.linearLayoutDefaultView = view.findViewById(R.id.linearLayoutDefaultView)
        this.textViewDefaultView = view.findViewById(R.id.textViewDefaultView)
        this.linearLayoutDualSim = view.findViewById(R.id.linearLayoutDualSim)
        this.switchDualSim = view.findViewById(R.id.switchDualSim)
        this.imageViewDetailsDualSim = view.findViewById(R.id.imageViewDetailsDualSim)
        this.viewSnackbar = view.findViewById(R.id.layoutSnackbar)
        this.textViewDone = view.findViewById(R.id.textViewDone)
        this.linearLayoutExist = view.findViewById(R.id.linearLayoutExist)
        this.switchAfterReboot = view.findViewById(R.id.switchAfterReboot)
        this.linearLayoutStartAfterReboot = view.findViewById(R.id.linearLayoutStartAfterReboot)
    }
}
