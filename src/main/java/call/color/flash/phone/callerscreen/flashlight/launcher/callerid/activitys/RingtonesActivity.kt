/*
 * Lets the user choose a ringtone for one contact from a list that starts with a "Default" entry,
 * followed by the ringtones RingtoneUtils returns. onCreate reads the contact's current custom
 * ringtone from the contacts provider, marks the matching entry, and hands the list and that
 * position to RingtonesAdapter. The done button saves the entry the adapter has marked as chosen
 * through RingtoneUtils and returns RESULT_OK. Back returns RESULT_CANCELED.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.RingtonesAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Ringtones
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.RingtoneUtils

import kotlinx.android.synthetic.main.activity_ringtones.*

class RingtonesActivity : AppCompatActivity() {

    private lateinit var adapter : RingtonesAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_ringtones)

        val contact = intent?.getSerializableExtra("contact") as Contact
        // The value passed in with the contact is replaced by what the provider holds now.
        contact.ringtoneUriToString = getRingTone(contact.id)
        initRecyclerRingtone(contact.ringtoneUriToString)

        imageViewBack.setOnClickListener {
            onBackPressed()
        }

        imageViewDone.setOnClickListener {
            // If no entry is marked as chosen, nothing happens and the activity stays open.
            for (item in adapter.listRingtone) {
                if (item.isChoice) {
                    RingtoneUtils.addRingtone(this, contact.id, contact.lookupKey, item.uriToString)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    // Returns the first matching row's custom ringtone, or null when the query gives no cursor, no
    // row, or a null column. The finally block closes the cursor even on the early return.
    private fun getRingTone(contactId : String): String? {
        val selection = "_id = ?"
        var contactCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, selection, arrayOf(contactId), null)
        if (contactCursor != null) {
            try {
                if (contactCursor.moveToNext()) {
                    return contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.CUSTOM_RINGTONE))
                }
            } finally {
                contactCursor.close()
            }
        }
        return null
    }

    private fun initRecyclerRingtone(ringTone : String?) {
        // This index is handed to the adapter and stays 0 when no title matches.
        var pos = 0
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewRingtone.layoutManager = layoutManager

        var list = ArrayList<Ringtones>()
        if (ringTone != null) {
            val item = Ringtones()
            item.title = "Default"
            item.isChoice = false
            list.add(item)
            list.addAll(RingtoneUtils.getRingtones(this))
            val uri = Uri.parse(ringTone)
            // getRingtone gives null for a sound it cannot open, such as "Default"'s empty uri.
            val title = RingtoneManager.getRingtone(this, uri)?.getTitle(this)
            for (i in list.indices) {
                // Index 0 is the "Default" entry and is never matched by title. For example, with
                // Default, A and B and a ringtone titled B, B is marked and pos becomes 2. If no
                // title matches, no entry is marked.
                if (i != 0) {
                    if (title == list[i].title) {
                        list[i].isChoice = true
                        pos = i
                        break
                    }
                }
            }
        } else {
            val item = Ringtones()
            item.title = "Default"
            // With no custom ringtone, the "Default" entry starts as chosen.
            item.isChoice = true
            list.add(item)
            list.addAll(RingtoneUtils.getRingtones(this))
        }

        adapter = RingtonesAdapter(this, list, pos)
        recyclerViewRingtone.adapter = adapter
    }

    override fun onBackPressed() {
        // Returns the launching intent with RESULT_CANCELED, so the caller can tell a back press
        // from a saved choice.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        super.onBackPressed()
    }

}
