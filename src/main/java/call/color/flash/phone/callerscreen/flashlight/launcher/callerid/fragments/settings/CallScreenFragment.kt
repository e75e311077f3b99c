/*
 * Builds the call settings screen, with two on/off options saved in preferences and a row that
 * shows and requests default-dialer status. onCreateView inflates the layout and binds the views
 * through mappingView, which must run before any view field is read. It then loads each option
 * from the private preferences file and hooks row clicks that flip the option. The dialer row
 * compares the system default dialer package with this app's package. When they differ, a tap
 * opens the system prompt, and onActivityResult checks again and refreshes the label.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.telecom.TelecomManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity

class CallScreenFragment : Fragment() {
    lateinit var linearLayoutAfterCall: LinearLayout
    lateinit var linearLayoutFloatingNotes: LinearLayout
    lateinit var switchAfterCall: Switch
    lateinit var textViewDefaultDialer: TextView
    /**
     * Set in onCreateView, so the preference listeners and fields can only be used once the view
     * exists.
     */
    lateinit var sharedPreferences: SharedPreferences
    lateinit var linearLayoutDefaultDialer : LinearLayout
    /**
     * Assigned in onCreateView and again in onActivityResult; the dialer row listener reads
     * whichever value it holds when tapped.
     */
    lateinit var telecomsManager : TelecomManager
    lateinit var switchFloatingNote : Switch


    /**
     * Shows the system prompt to make this package the default dialer. REQUEST_DEFAULT_DIALER must match
     * the check in onActivityResult.
     */
    private fun checkDefaultDialer(){
        val telecomIntent:Intent?
        telecomIntent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
        // Names this app's package as the one the system should offer as default dialer; context!!
        // throws if the fragment is not attached.
        telecomIntent.putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,context!!.packageName)
        startActivityForResult(telecomIntent, MainActivity.REQUEST_DEFAULT_DIALER)
    }

    /**
     * Every lateinit view field gets its value here, so onCreateView calls this right after
     * inflating and before any listener or text is set.
     */
    private fun mappingView(view: View) {
        linearLayoutAfterCall = view.findViewById(R.id.linearLayoutAfterCall)
        switchAfterCall = view.findViewById(R.id.switchAfterCall)
        textViewDefaultDialer = view.findViewById(R.id.textViewDefaultDialer)
        linearLayoutDefaultDialer = view.findViewById(R.id.linearLayoutDefaultDialer)
        switchFloatingNote = view.findViewById(R.id.switchFloatingNote)
        linearLayoutFloatingNotes = view.findViewById(R.id.linearLayoutFloatingNotes)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_call_srceen, container, false)
        mappingView(view)
        sharedPreferences = context!!.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        // This local copy, not the switch, is the state the listener flips; a missing key reads as
        // false, so one tap turns it to true, checks the switch and stores true.
        var isAfterCall = sharedPreferences.getBoolean("KEY_AFTER_CALL", false)
        switchAfterCall.isChecked = isAfterCall
        linearLayoutAfterCall.setOnClickListener {
            isAfterCall = !isAfterCall
            switchAfterCall.isChecked = isAfterCall
            // apply() writes in the background, so the stored value may lag the switch for a
            // moment.
            sharedPreferences.edit().putBoolean("KEY_AFTER_CALL", isAfterCall).apply()
        }
        telecomsManager =
            context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
        // The label is set once here from the current default; it changes later only through
        // onActivityResult.
        when (telecomsManager.defaultDialerPackage == context!!.packageName) {
            true -> {
                textViewDefaultDialer.text = "Enabled"
            }
            false -> {
                textViewDefaultDialer.text = "Disabled"
            }
        }
        linearLayoutDefaultDialer.setOnClickListener {
            // When this app is already the default, a tap does nothing, since there is nothing to
            // request.
            if (telecomsManager.defaultDialerPackage != context!!.packageName) {
                checkDefaultDialer()
            }
        }

        // Same pattern as the after-call option, under its own key and with its own captured flag.
        var isFloatingCall = sharedPreferences.getBoolean("KEY_FLOATING_NOTE", false)
        switchFloatingNote.isChecked = isFloatingCall
        linearLayoutFloatingNotes.setOnClickListener {
            isFloatingCall = !isFloatingCall
            switchFloatingNote.isChecked = isFloatingCall
            sharedPreferences.edit().putBoolean("KEY_FLOATING_NOTE", isFloatingCall).apply()
        }



        return view
    }

    /**
     * Only a RESULT_OK answer to the dialer request refreshes the label; a cancelled prompt leaves
     * the old text.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MainActivity.REQUEST_DEFAULT_DIALER) {
            if (resultCode == RESULT_OK) {
                telecomsManager =
                    context!!.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
                when (telecomsManager.defaultDialerPackage == context!!.packageName) {
                    true -> {
                        textViewDefaultDialer.text = "Enabled"
                    }
                    false -> {
                        textViewDefaultDialer.text = "Disabled"
                    }
                }
            }
        }
    }


}
