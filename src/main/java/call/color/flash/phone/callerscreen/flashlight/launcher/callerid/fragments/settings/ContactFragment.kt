/*
 * Builds the contact settings screen: it inflates fragment_contact, binds its rows and switches,
 * and wires click handlers that either open another activity or flip a boolean flag in the
 * "SETITNG_NAME" preferences file. onCreateView must call mappingView before any listener or field
 * access, because every view field is lateinit. Clearing the call log takes two steps: the row
 * launches AskUserActivity with request code 333, and only a RESULT_OK coming back through
 * onActivityResult deletes rows. Each toggle keeps its current value in a local captured by its
 * click listener and writes each new value back with apply.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.AskUserActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.SpeedDialActivity

class ContactFragment : Fragment() {
    /**
     * View references are filled by mappingView, so reading any of them before onCreateView has
     * run throws, because they are lateinit.
     */
    lateinit var linearLayoutClearContactLog: LinearLayout
    lateinit var linearLayoutSpeedDial: LinearLayout
    lateinit var linearLayoutContactsSuggestion: LinearLayout
    lateinit var switchContactSuggestion: Switch
    lateinit var imageViewDetailsContactsSuggestion: ImageView
    lateinit var viewSnackbar: View
    lateinit var textViewDone: TextView
    lateinit var textViewDetails: TextView
    lateinit var linearLayoutHideMeContact: LinearLayout
    lateinit var switchHideMeContact: Switch
    /**
     * Assigned in onCreateView from the same "SETITNG_NAME" file that DotsFragment reads.
     */
    lateinit var sharedPreferences: SharedPreferences
    private fun mappingView(view: View) {
        linearLayoutClearContactLog = view.findViewById(R.id.linearLayoutClearContactLog)
        linearLayoutSpeedDial = view.findViewById(R.id.linearLayoutSpeedDial)
        linearLayoutContactsSuggestion = view.findViewById(R.id.linearLayoutContactsSuggestion)
        switchContactSuggestion = view.findViewById(R.id.switchContactSuggestion)
        imageViewDetailsContactsSuggestion = view.findViewById(R.id.imageViewDetailsContactsSuggestion)
        viewSnackbar = view.findViewById(R.id.layoutSnackbar)
        textViewDone = view.findViewById(R.id.textViewDone)
        textViewDetails = view.findViewById(R.id.textViewDetails)
        linearLayoutHideMeContact = view.findViewById(R.id.linearLayoutHideMeContact)
        switchHideMeContact = view.findViewById(R.id.switchHideMeContact)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 333: the user confirmed clearing the whole call log
        if (requestCode == 333&&resultCode==Activity.RESULT_OK){
            // A null selection with null arguments matches every row, so this removes all call log
            // entries, not just those of one contact.
            context!!.contentResolver.delete(CallLog.Calls.CONTENT_URI,null,null)
            Toast.makeText(context!!,"Delete all successful!", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_contact, container, false)
        mappingView(view)
        sharedPreferences = context!!.getSharedPreferences(
            "SETITNG_NAME",
            Context.MODE_PRIVATE
        )
        linearLayoutClearContactLog.setOnClickListener {
            // Nothing is deleted here; the confirmation screen's answer arrives in
            // onActivityResult under code 333.
            startActivityForResult(AskUserActivity.startClearAllContactLog(context!!),333)
        }
        linearLayoutSpeedDial.setOnClickListener {
            startActivity(Intent(context!!,SpeedDialActivity::class.java))
        }
        // Read once per onCreateView, defaulting to false; after that, this captured local rather
        // than the stored preference is what each click inverts.
        var isContactsSuggestion = sharedPreferences.getBoolean("KEY_CONTACT_SUGGESTION",false)
        switchContactSuggestion.isChecked = isContactsSuggestion

        // The whole row handles the click: it flips the flag, syncs the switch and saves
        // asynchronously with apply. For example, with false stored, the first tap checks the
        // switch and writes true.
        linearLayoutContactsSuggestion.setOnClickListener {
            isContactsSuggestion = !isContactsSuggestion
            switchContactSuggestion.isChecked = isContactsSuggestion
            sharedPreferences.edit().putBoolean("KEY_CONTACT_SUGGESTION",isContactsSuggestion).apply()
        }
        // Fills the shared snackbar panel with this text and shows it; the textViewDone listener
        // hides it again.
        imageViewDetailsContactsSuggestion.setOnClickListener {
            textViewDetails.text = "Displays the top suggested contacts based on interaction with that contact."
            viewSnackbar.visibility = View.VISIBLE
        }
        textViewDone.setOnClickListener {
            viewSnackbar.visibility = View.GONE
        }
        // Same pattern as the suggestion toggle, on its own key and also defaulting to false.
        var isHideMeContact = sharedPreferences.getBoolean("KEY_HIDE_ME_CONTACT",false)
        switchHideMeContact.isChecked = isHideMeContact
        linearLayoutHideMeContact.setOnClickListener {
            isHideMeContact = !isHideMeContact
            switchHideMeContact.isChecked = isHideMeContact
            sharedPreferences.edit().putBoolean("KEY_HIDE_ME_CONTACT",isHideMeContact).apply()
        }
    return view
    }

}
