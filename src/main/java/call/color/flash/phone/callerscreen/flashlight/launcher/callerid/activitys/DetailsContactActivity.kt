/*
 * Shows one contact's details screen, starting from a Contact passed in the launching intent. It
 * fills in birthday, email, nickname, company, website and address from the contacts provider, and
 * loads matching call-log entries off the main thread into a shared list. onCreate must run
 * loadDetailsContact, then setDetailsContact, then setView, because setView reads the initials
 * that setDetailsContact writes. Edits go out to EditContactActivity under request code 303, and
 * the returned contact redraws the screen. The back press then reports RESULT_OK if any edit came
 * back.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactLogPhoneNumberAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.PagerAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.PhoneAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.views.ContactActionsFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.views.ContactMergeDeleteFragment
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.ActionIntentUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.LogsManager
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils.Companion.ContactUtils
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_details_contact.*

class DetailsContactActivity : AppCompatActivity(), PhoneAdapter.OnClickItemListener {
    /**
     * Local caller database
     */
    val DATABASE_NAME = "Caller Database"
    val VERSION_DATABASE = 1
    // Built while the activity object is constructed, so the activity is passed as context before
    // onCreate has run.
    val database = CallerDatabase(
        context = this,
        name = DATABASE_NAME,
        factory = null,
        version = VERSION_DATABASE)

    // Backs both call-log adapters; both loaders clear and refill it in place so the adapter keeps
    // the same list reference.
    private var listContactLog: ArrayList<Contact> = ArrayList()
    private var isContactSuggesstion = false
    // Set once an edit result arrives and never reset; onBackPressed turns it into the result
    // code.
    private var isEditContact = false

    // Assigned from the intent in onCreate and replaced by onActivityResult; every other method
    // reads it, so it must be set first.
    private lateinit var contact: Contact
    private lateinit var sharedPreferences: SharedPreferences
    // Created by loadContactLog, so the show-more handler relies on setDetailsContact having run.
    private lateinit var adapter: ContactLogPhoneNumberAdapter

    // Runs on the background thread of loadContactLog and keeps log order. For a contact with
    // numbers [A, B], an entry whose number list holds B is added once, on B.
    private fun getCallLogContact(): ArrayList<Contact> {
        val listLog = ArrayList<Contact>()

        // Keep at most 10 log entries matching one of the contact's numbers, or its name
        LogsManager(this).getLogs(LogsManager.ALL_CALLS).forEach {
            // Null log entries are skipped.
            if (it == null)
                return@forEach

            // Marks that the entry was already added, so the name check below cannot add it a
            // second time.
            var count = 0
            contact.phoneNumber.forEach { number ->
                // An entry is added once, however many of the contact's numbers it holds.
                if (count == 0 && it.phoneNumber.contains(number)) {
                    count++
                    listLog.add(it)

                    // Because forEach is inline, this return leaves getCallLogContact itself,
                    // stopping both loops at the tenth match.
                    if (listLog.size == 10)
                        return listLog
                }
            }

            // The name is only a fallback for entries where none of the contact's numbers matched.
            if (count == 0 && it.name == contact.name) {
                listLog.add(it)

                if (listLog.size == 10)
                    return listLog
            }
        }

        return listLog
    }

    private fun loadContactLog() {
        // A new adapter is attached on each call, including redraws after an edit, and shows the
        // old list until the task finishes.
        adapter = ContactLogPhoneNumberAdapter(this, listContactLog)
        recyclerViewContactCallLog.adapter = adapter

        object : AsyncTask<Void, Contact, ArrayList<Contact>>() {
            override fun doInBackground(vararg params: Void?): ArrayList<Contact> {
                return getCallLogContact()
            }

            override fun onPostExecute(result: ArrayList<Contact>) {
                listContactLog.clear()
                listContactLog.addAll(result)

                if (listContactLog.isNotEmpty()) {
                    // Exactly ten means the search stopped early, so show-more stays; 7 results
                    // hide it, 10 keep it.
                    if (listContactLog.size < 10) {
                        textViewShowMore.visibility = View.GONE
                    }
                    adapter.notifyDataSetChanged()
                }else{
                    // With no entries the header is also hidden, INVISIBLE so it keeps its space.
                    textViewShowMore.visibility = View.GONE
                    textViewRecent.visibility = View.INVISIBLE
                }
                super.onPostExecute(result)
            }
        }.execute()
    }

    private fun loadDetailsContact(isNewTask: Boolean) {
        val contactId = contact.id

        if (isNewTask) {
            // Expects at least one map entry, since next() on an empty iterator throws. The first
            // key becomes the number list and its value the id list.
            val hashmapPhoneNumber = ContactUtils.getHashmapIdAndPhone(this, contactId)
            contact.phoneNumber = hashmapPhoneNumber.entries.iterator().next().key
            contact.idPhoneNumber = hashmapPhoneNumber.entries.iterator().next().value
        }

        // These fields are always re-read by contact id, overwriting whatever the intent carried.
        contact.birthDay = ContactUtils.getBirthDay(contentResolver, contactId)
        contact.email = ContactUtils.getEmail(contentResolver, contactId)
        contact.nickName = ContactUtils.getNickName(contentResolver, contactId)
        contact.company = ContactUtils.getCompany(contentResolver, contactId)
        contact.website = ContactUtils.getWebsite(contentResolver, contactId)
        contact.address = ContactUtils.getAddress(contentResolver, contactId)
    }

    @SuppressLint("MissingPermission")
    private fun setDetailsContact() {
        // The avatar is only loaded when a URI string exists; a failed load shows the transparent
        // drawable.
        if(contact.avatarString != null)
            Glide.with(this)
                .load(Uri.parse(contact.avatarString!!))
                .error(R.drawable.bg_trasparent)
                .into(circleImageView)

        imageViewFavouriteView.visibility = if (contact.favourite)
            View.VISIBLE
        else
            View.INVISIBLE

        val listPhones = contact.phoneNumber
        // The first number is the headline; with no numbers it is empty, which selects the
        // company-only branch below.
        val phone = if (listPhones.isNotEmpty()) listPhones[0] else ""
        val phoneAdapter = PhoneAdapter(this, listPhones, this)
        recyclerViewPhoneNumber.adapter = phoneAdapter

        textViewName.text = contact.name
        // Initials come from the first letter of each space-separated word, so "Anna Maria Lee"
        // gives "AML"; empty words from double spaces add nothing.
        textViewShortName.text = ""
        val contactSplit = contact.name.split(" ")
        contactSplit.forEach { textViewShortName.append(it.take(1)) }

        if (contact.email != null && contact.email!!.isNotEmpty()) {
            relativeLayoutViewEmail.visibility = View.VISIBLE
            textViewEmail.text = contact.email
        } else
            relativeLayoutViewEmail.visibility = View.GONE


        // With a number the company follows it, as "555 1234 - Acme"; without one the company is
        // shown alone.
        if (phone.isNotEmpty()) {
            if (contact.company != null && contact.company!!.isNotEmpty()) {
                textViewViewCompany.text = " - " + contact.company
                textViewViewCompany.visibility = View.VISIBLE
            } else
                textViewViewCompany.visibility = View.GONE

            textViewNumberPhone.visibility = View.VISIBLE
            textViewNumberPhone.text = phone
        } else {
            if (contact.company != null && contact.company!!.isNotEmpty()) {
                textViewViewCompany.text = contact.company
                textViewViewCompany.visibility = View.VISIBLE
            } else
                textViewViewCompany.visibility = View.GONE

            textViewNumberPhone.visibility = View.GONE
        }

        if (contact.address != null && contact.address!!.isNotEmpty()) {
            relativeLayoutViewAddress.visibility = View.VISIBLE
            textViewViewAddress.text = contact.address
        } else
            relativeLayoutViewAddress.visibility = View.GONE


        if (contact.birthDay != null && contact.birthDay!!.isNotEmpty()) {
            relativeLayoutViewBirthday.visibility = View.VISIBLE
            textViewViewBirthday.text = contact.birthDay
        } else
            relativeLayoutViewBirthday.visibility = View.GONE

        if (contact.website != null && contact.website!!.isNotEmpty()) {
            relativeLayoutViewWebsite.visibility = View.VISIBLE
            textViewViewWebsite.text = contact.website
        } else
            relativeLayoutViewWebsite.visibility = View.GONE

        // Reloading the log here refreshes it on every redraw, including after an edit.
        loadContactLog()
    }

    private fun setView() {
        val pagerAdapter = PagerAdapter(supportFragmentManager)
        // The actions fragment receives the initials text, so this must follow setDetailsContact.
        // Both fragments keep the Contact object given here, because the pager is built only once,
        // in onCreate.
        pagerAdapter.addFragment(
            ContactActionsFragment(
                contact,
                textViewShortName.text.toString()
            )
        )
        pagerAdapter.addFragment(ContactMergeDeleteFragment(contact))

        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)

        // Tabs and page indicator both follow the same pager.
        pageIndicatorView.setViewPager(viewPager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 303 matches the edit request; a cancelled edit or missing data leaves the screen
        // unchanged.
        if (requestCode == 303 && resultCode == Activity.RESULT_OK && data != null) {
            contact = data.getSerializableExtra("contact") as Contact
            isEditContact = true
            setDetailsContact()
        }
    }

    override fun onBackPressed() {
        if (isEditContact)
            // The result carries the intent this activity was started with; the edited contact is
            // not put into it.
            setResult(Activity.RESULT_OK, intent)
        else
            setResult(Activity.RESULT_CANCELED, intent)

        finish()
        super.onBackPressed()
    }

    @SuppressLint("MissingPermission")
    override fun onClick(phone: String, isCall: Boolean) {
        // Both the favourite flag and the suggestion setting are needed; this runs for calls and
        // texts alike, even with an empty number.
        if (contact.favourite && isContactSuggesstion)
            database.addSuggestionContact(contact.id)

        if (isCall) {
            // An empty number starts no call, while the SMS branch still passes it on.
            if (phone.isNotEmpty()) {
                // ACTION_CALL dials at once rather than opening the dialer, which needs the
                // CALL_PHONE permission.
                val intentCall = Intent(Intent.ACTION_CALL, Uri.parse("tel:$phone"))
                startActivity(intentCall)
            }
        } else
            ActionIntentUtils.openSmsIntent(this, phone)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        setContentView(R.layout.activity_details_contact)

        sharedPreferences = getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        isContactSuggesstion = sharedPreferences.getBoolean("KEY_CONTACT_SUGGESTION", false)
        contact = intent.getSerializableExtra("contact") as Contact
        // Without the extra, the numbers already in the passed contact are kept.
        loadDetailsContact(intent.getBooleanExtra("isNewTask", false))
        setDetailsContact()
        setView()

        imageViewClose.setOnClickListener { onBackPressed() }
        textViewShowMore.setOnClickListener {
            // Disabled on tap so a second load cannot start; the view is hidden once results
            // arrive.
            it.isEnabled = false
            object : AsyncTask<Void, Contact, ArrayList<Contact>>() {
                override fun doInBackground(vararg params: Void?): ArrayList<Contact> {
                    val listLog = ArrayList<Contact>()

                    for (logContact in LogsManager(this@DetailsContactActivity).getLogs(LogsManager.ALL_CALLS)) {
                        // Unlike getCallLogContact there is no cap, and numbers match only when
                        // the whole list is equal. A contact [A, B] and an entry [A] match only by
                        // name.
                        if (logContact != null && (logContact.phoneNumber == contact.phoneNumber || logContact.name == contact.name))
                            listLog.add(logContact)
                    }

                    return listLog
                }

                override fun onPostExecute(result: ArrayList<Contact>) {
                    listContactLog.clear()
                    listContactLog.addAll(result)
                    adapter.notifyDataSetChanged()
                    textViewShowMore.visibility = View.GONE
                    super.onPostExecute(result)
                }
            }.execute()
        }
        linearLayoutEmail.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", contact.email, null)
            )
            intent.putExtra(Intent.EXTRA_SUBJECT, "")
            intent.putExtra(Intent.EXTRA_TEXT, "")
            // Opens a chooser for a mailto address with empty subject and body.
            startActivity(Intent.createChooser(intent, "Send email..."))
        }
        linearLayoutViewWebsite.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            if (contact.website!!.contains("https://")) intent.data = Uri.parse(contact.website) else intent.data =
                Uri.parse("https://" + contact.website)

            // Checking for a handler first avoids an ActivityNotFoundException when no app can
            // open the link.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        }
        linearLayoutViewAddress.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            // The geo:0,0?q= form asks a maps app to search for the encoded address text.
            intent.data = Uri.parse("geo:0,0?q=" + Uri.encode(contact.address))

            if (intent.resolveActivity(packageManager) != null)
                startActivity(intent)
        }
        textViewEdit.setOnClickListener {
            val intentEditContact = Intent(this, EditContactActivity::class.java)
            intentEditContact.putExtra("contact", contact)
            // The 303 request code is the one onActivityResult checks.
            startActivityForResult(intentEditContact, 303)
        }
    }

    override fun onRestart() {
        rootView.visibility = View.VISIBLE
        super.onRestart()
    }

    override fun onStop() {
        // The root view is hidden whenever the activity is paused or stopped and shown again in
        // onResume and onRestart.
        rootView.visibility = View.INVISIBLE
        super.onStop()
    }

    override fun onPause() {
        rootView.visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onResume() {
        rootView.visibility = View.VISIBLE
        super.onResume()
    }
}
