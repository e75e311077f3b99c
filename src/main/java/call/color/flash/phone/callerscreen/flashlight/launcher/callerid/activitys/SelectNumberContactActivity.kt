/*
 * Shows one contact passed in as a serialized Contact under the "contact" extra, with its avatar,
 * its initials and a list of its phone numbers. When a number is tapped, the contact's name and
 * that number go back to the caller as a RESULT_OK result. onCreate must assign the lateinit
 * contact before setDetailsContact and initRecyclerView, because both read it.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.PhoneNumberAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_select_number_contact.*

class SelectNumberContactActivity : AppCompatActivity() {
    private lateinit var contact: Contact
    private lateinit var adapter : PhoneNumberAdapter
    // Called by PhoneNumberAdapter with the tapped number. It writes into the activity's own
    // launching intent and returns that, so any extras the caller sent, including "contact", come
    // back alongside contactName and contactPhone.
    val onItemClick : PhoneNumberAdapter.OnItemClickListener = object : PhoneNumberAdapter.OnItemClickListener
    {
        override fun onClick(phoneNumber: String) {
            intent.putExtra("contactName",contact.name)
            intent.putExtra("contactPhone",phoneNumber)
            setResult(RESULT_OK,intent)
            finish()
        }

    }
    private fun initRecyclerView() {
        // The adapter gets the contact's phoneNumber collection, so the list shows exactly those
        // entries.
        adapter = PhoneNumberAdapter(this, contact.phoneNumber, onItemClick)
        recyclerViewPhoneNumber.adapter = adapter
    }
    private fun setDetailsContact() {
        // The avatar is only loaded when avatarString is set; if Glide fails to load the parsed
        // Uri, it shows bg_trasparent instead.
        if (contact.avatarString != null) {
            Glide
                    .with(this)
                    .load(Uri.parse(contact.avatarString!!))
                    .error(R.drawable.bg_trasparent)
                    .into(circleImageView)
        }
        // Initials of each word of the contact name
        val splitName = contact.name.split(" ")
        // Splitting on single spaces can leave empty pieces, for example from "Ann  Lee", and
        // those are skipped. Appending the first letters turns "Ann Lee" into "AL".
        for  (name in splitName) {
            if (name.isNotEmpty()) {
                textViewShortName.append(name.substring(0, 1))
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_select_number_contact)
        // This must come before the two calls below, because both read the lateinit contact.
        contact = intent.getSerializableExtra("contact") as Contact
        setDetailsContact()
        initRecyclerView()
    }
}
