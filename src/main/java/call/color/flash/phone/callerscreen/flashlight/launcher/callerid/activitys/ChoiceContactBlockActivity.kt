/*
 * Lets the user pick contacts to block. A background task reads every device contact that has a
 * phone number, and the list is sorted and split under letter headers in one RecyclerView. Tapping
 * rows moves contacts into a horizontal strip of chosen ones. Both adapters are built over the
 * activity's own lists, so each change is made on the list and then announced to the adapter with
 * a notify call. The adapters must exist before loading starts, since the task's result and every
 * click write through them. Pressing Done writes each phone number of each chosen contact to the
 * block list database.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackPhone
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactChoiceBlockAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.SelectContactBlockAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

class ChoiceContactBlockActivity : AppCompatActivity() {
    private lateinit var blackListDBHelper: BlackListDBHelper
    private lateinit var adapter: SelectContactBlockAdapter
    private lateinit var adapterChoice: ContactChoiceBlockAdapter
    /**
     * Rows for the main list, mixing letter headers (isSection true) and contacts; shared by
     * reference with adapter.
     */
    private val listContact = ArrayList<Contact>()
    /**
     * Contacts picked so far, in tap order; shared by reference with adapterChoice and read by the
     * Done button.
     */
    private val listChoice = ArrayList<Contact>()
    /**
     * Called by the main list's adapter on each tap, with isChoice telling whether the contact was
     * just selected or unselected.
     */
    private val onClickItem =object : SelectContactBlockAdapter.OnClickItem {

        override fun onClick(contact: Contact, isChoice: Boolean) {
            if(isChoice){
             listChoice.add(contact)
                adapterChoice.notifyItemInserted(listChoice.size-1)
            }else{
                // The position is read before removal because notifyItemRemoved needs the index
                // the row had while still in the list.
                val index = listChoice.indexOf(contact)
                listChoice.remove(contact)
                adapterChoice.notifyItemRemoved(index)
            }
            // The count panel is shown only while nothing is chosen; INVISIBLE keeps its space in
            // the layout.
            if(listChoice.isEmpty()){
                findViewById<LinearLayout>(R.id.linearLayoutCount).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.linearLayoutCount).visibility = View.INVISIBLE
            }
        }

    }
    private lateinit var asyncTask: AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>

    /**
     * Rebuilds listContact from a fresh load. For names bob, Alice and anna the sort gives Alice,
     * anna, bob, and since initials are upper-cased the rows become A, Alice, anna, B, bob.
     */
    private fun fillWithLetterHeaders(contacts: ArrayList<Contact>) {
        listContact.clear()
        //sort List
        contacts.sortWith(java.util.Comparator { first, second -> first.name.compareTo(second.name, ignoreCase = true) })
        var currentInitial = ""
        for (contact in contacts) {
            // Reads the first character, so every contact reaching here needs a name of at least
            // one character.
            val initial = contact.name[0].uppercaseChar().toString()
            // A header is a blank Contact carrying only the letter, added whenever the initial
            // differs from the last one seen.
            if (!TextUtils.equals(currentInitial, initial)) {
                val headerContact = Contact()
                headerContact.name = initial
                headerContact.isSection = true
                listContact.add(headerContact)
                currentInitial = initial
            }
            // Contacts whose numbers were all filtered out during loading are left out of the
            // list.
            if (contact.phoneNumber.isNotEmpty()) {
                listContact.add(contact)
            }
        }
        adapter.notifyDataSetChanged()
    }
    //load data for list
    private fun initData(){
        // The contact table is queried on the calling thread; only the row walk below runs in the
        // background.
        val contactsCursor = contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            null, null, null, null
        )
        // The task is kept in a field so onDestroy can cancel it.
        asyncTask =object : AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>() {

            override fun doInBackground(vararg params: Void): ArrayList<Contact> {
                val pnListContact = ArrayList<Contact>()
                // isCancelled is checked before the walk, on every row and on every number, so a
                // cancel stops the load within one step.
                if (!isCancelled) {
                    if ((contactsCursor?.count ?: 0) > 0) {
                        while (!isCancelled && contactsCursor != null && contactsCursor.moveToNext()) {
                            val id =
                                contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID))
                            val name =
                                contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                            val favourite = contactsCursor.getString(
                                contactsCursor.getColumnIndex(ContactsContract.Contacts.STARRED)
                            ).equals("1")
                            val lookupKey =
                                contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                            // Only contacts the provider marks as having a number get a second
                            // query, on the phone table filtered by this contact's id.
                            if (contactsCursor.getInt(
                                    contactsCursor.getColumnIndex(
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER
                                    )
                                ) > 0
                            ) {
                                val contact = Contact()
                                val pCur = contentResolver.query(
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                    arrayOf(id),
                                    null
                                )
                                if (pCur != null) {
                                    while (pCur.moveToNext()) {
                                        if (!isCancelled) {
                                            val phoneNo =
                                                pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                            val idPhoneNumber = pCur.getString(
                                                pCur.getColumnIndex(ContactsContract.Data._ID)
                                            )
                                            // Numbers and their data-row ids are appended
                                            // together, so index i of phoneNumber and
                                            // idPhoneNumber always describe the same row.
                                            if (phoneNo != null && phoneNo.isNotEmpty() && idPhoneNumber != null && idPhoneNumber.isNotEmpty()) {
                                                contact.phoneNumber.add(phoneNo)
                                                contact.idPhoneNumber.add(idPhoneNumber)
                                            }
                                        }
                                    }
                                    //setup contact
                                    contact.id = id
                                    contact.name = name
                                    contact.isFavourite = favourite
                                    contact.lookupKey = lookupKey
                                    // The avatar is stored as the string form of a photo URI
                                    // derived from the contact id.
                                    contact.avatarString =
                                        PhoneUtils.ContactUtils.getPhotoUri(id.toLong()).toString()
                                    pnListContact.add(contact)
                                }
                                // Each per-contact cursor is closed inside the loop, so at most
                                // one is open at a time.
                                pCur?.close()
                            }
                        }
                    }
                    contactsCursor?.close()
                }
                return pnListContact
            }

            override fun onPostExecute(result: ArrayList<Contact>) {
                // A cancelled load leaves listContact and the adapter untouched.
                if (!isCancelled) {
                    fillWithLetterHeaders(result)
                }
                super.onPostExecute(result)
            }

        }.execute()
    }

    /**
     * Must run before initData: it creates adapter and adapterChoice, which fillWithLetterHeaders
     * and onClickItem use without checks.
     */
    private fun initRecycler() {
        //init recyclerView
        listContact.clear()
        // The adapter receives listContact itself, so later in-place changes show after a notify
        // call.
        adapter = SelectContactBlockAdapter(this, listContact = listContact,onClickListener= onClickItem)
        findViewById<RecyclerView>(R.id.recyclerViewSelectContact).adapter = adapter
        val linearLayout = LinearLayoutManager(
            this@ChoiceContactBlockActivity,
            RecyclerView.VERTICAL,
            false
        )
        findViewById<RecyclerView>(R.id.recyclerViewSelectContact).layoutManager = linearLayout
        //recycler List Choice
        findViewById<RecyclerView>(R.id.recyclerViewContactChoice).layoutManager = LinearLayoutManager(
            this@ChoiceContactBlockActivity,
            RecyclerView.HORIZONTAL,
            false
        )
        // Cleared before the adapter is built over it, so the strip starts empty.
        listChoice.clear()
        adapterChoice = ContactChoiceBlockAdapter(this,listChoice)
        findViewById<RecyclerView>(R.id.recyclerViewContactChoice).adapter = adapterChoice
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onDestroy() {
        // A load still running stops and leaves the closed screen alone.
        asyncTask.cancel(false)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_choice_contact_block)
        initRecycler()
        initData()
        blackListDBHelper = BlackListDBHelper(this)
        //button done
        findViewById<TextView>(R.id.textViewDone).setOnClickListener {
             // Every number of every chosen contact becomes its own block entry, stored under the
             // contact's name.
             for (contact in listChoice){
                 for (phone in contact.phoneNumber){
                     blackListDBHelper.addBlackPhone(BlackPhone(contact.name,phone))
                 }
             }
            // The toast is shown after the loop and the screen stays open, with the selection
            // kept.
            Toast.makeText(this,"All contact choice block successful!",Toast.LENGTH_SHORT).show()
        }
        //button back
        findViewById<ImageView>(R.id.imageViewBack).setOnClickListener {
            // The back icon behaves the same as the system back key.
            onBackPressed()
        }
    }
}
