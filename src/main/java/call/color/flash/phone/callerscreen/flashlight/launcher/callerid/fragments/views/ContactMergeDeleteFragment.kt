/*
 * The second page of contact-detail actions. Merge opens MergeContactActivity with the contact's
 * id. Delete first asks for confirmation through AskUserActivity, and only on RESULT_OK removes
 * the contact from the contacts provider and closes the hosting activity.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.views

import android.app.Activity
import android.content.ContentUris
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.AskUserActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.merge.MergeContactActivity

/** The second page of contact-detail actions: merge with another contact, delete the contact. */
class ContactMergeDeleteFragment(private val contact: Contact) : Fragment() {
    /**
     * Checked in onActivityResult, so other results that reach this fragment are ignored.
     */
    private val REQUEST_DELETE = 111

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_control2, container, false)
        view.findViewById<LinearLayout>(R.id.linearLayoutMerge).setOnClickListener {
            startActivity(Intent(context, MergeContactActivity::class.java).putExtra("contactID", contact.id))
        }
        view.findViewById<LinearLayout>(R.id.linearLayoutDelete).setOnClickListener {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult.
            startActivityForResult(AskUserActivity.startDelete(requireContext()), REQUEST_DELETE)
        }
        return view
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_DELETE && resultCode == Activity.RESULT_OK) {
            // contact.id must parse as a long, or toLong() throws before anything is deleted.
            requireContext().contentResolver.delete(
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.id.toLong()), null, null
            )
            // Finishing the host leaves no screen still showing the deleted contact.
            requireActivity().finish()
        }
    }
}
