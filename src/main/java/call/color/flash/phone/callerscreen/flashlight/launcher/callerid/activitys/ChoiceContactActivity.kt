/*
 * Lets the user pick a phone contact and sends the pick on according to the mode the launching
 * intent sets: speed dial, favourite toggle, note, or reminder/edit. onCreate reads the mode flags
 * and builds the adapter in initRecycler, then initData loads contacts on an AsyncTask whose
 * onPostExecute hands them to fillWithLetterHeaders, which sorts them and refills the shared
 * listContact with letter headers. The search field filters through the adapter's filter. In
 * speed-dial mode, a contact with several numbers goes through SelectNumberContactActivity, and
 * onActivityResult passes that choice back to this screen's caller. The lifecycle callbacks hide
 * viewGroup while the screen is not visible and run MyService only while it is stopped.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.SelectContactAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.MyService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import kotlinx.android.synthetic.main.activity_choice_contact.*

class ChoiceContactActivity : AppCompatActivity() {

    // Created in initRecycler over listContact; fillWithLetterHeaders and the search watcher both
    // use it, so it must exist before either runs.
    lateinit var adapterContactList: SelectContactAdapter
    // Backing list for the adapter, holding both contacts and header items (isSection = true); it
    // is refilled in place so the adapter keeps the same reference.
    var listContact: ArrayList<Contact> = ArrayList()
    lateinit var sharedPreferences: SharedPreferences
    // Read from preferences in onCreate; when true, the "me" row is hidden whatever the mode.
    var isHideMe = false
    // Set only when no speed-dial, favourite or note flag applies and the intent carries a
    // "contactLog" extra; it then makes a pick open EditContactActivity instead of
    // ReminderActivity.
    var contactLog: Contact? = null
    // At most one of the three mode flags is true, because onCreate reads each later extra only
    // when the earlier flags are false.
    var isAddFavourite = false
    var isAddNote = false
    var isAddSpeedDial = false
    // Assigned in initData and cancelled in onDestroy; because it is lateinit, onDestroy relies on
    // initData having run in onCreate.
    lateinit var asyncTask: AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>

    // Handed to the adapter as its click callback; the modes are checked in order: speed dial,
    // favourite, note, then reminder/edit.
    val onClickItem = object : SelectContactAdapter.OnClickItem {
        override fun onClick(contact: Contact) {
            if (isAddSpeedDial) {
                // In speed-dial mode, a contact with no numbers does nothing and the screen stays
                // open.
                if (contact.phoneNumber.isNotEmpty()) {
                    // With two or more numbers the user picks one in SelectNumberContactActivity;
                    // 1512 is the request code that onActivityResult matches.
                    if (contact.phoneNumber.size >= 2) {
                        val intent = Intent(
                            this@ChoiceContactActivity,
                            SelectNumberContactActivity::class.java
                        )
                        intent.putExtra("contact", contact)
                        startActivityForResult(intent, 1512)
                    } else {
                        // Reuses the launching intent as the result, so the caller gets its own
                        // extras back plus contactName and the contact's only number (index 0) as
                        // contactPhone.
                        val resultIntent = intent
                        resultIntent.putExtra("contactName", contact.name)
                        resultIntent.putExtra("contactPhone", contact.phoneNumber[0])
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                }
            } else {
                if (isAddFavourite) {
                    // Passes the opposite of the contact's current starred flag, then returns
                    // RESULT_OK with the launching intent right away.
                    PhoneUtils.HandleContact.addFavouriteContact(
                        this@ChoiceContactActivity,
                        contact.id,
                        !contact.favourite
                    )
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    if (isAddNote) {
                        val intent = Intent(this@ChoiceContactActivity, NoteActivity::class.java)
                        intent.putExtra("contact", contact)
                        startActivity(intent)
                        finish()
                    } else {
                        // With no call-log contact the pick starts a reminder; otherwise both the
                        // logged entry and the picked contact go to EditContactActivity.
                        if (contactLog == null) {
                            val intent =
                                Intent(this@ChoiceContactActivity, ReminderActivity::class.java)
                            intent.putExtra("contact", contact)
                            startActivity(intent)
                        } else {
                            val intent = Intent(this@ChoiceContactActivity, EditContactActivity::class.java)
                            intent.putExtra("contactLog", contactLog)
                            intent.putExtra("contact",contact)
                            startActivity(intent)
                        }
                        finish()
                    }
                }
            }
        }
    }

    // Because currentInitial starts empty, the first contact always gets a header. For example,
    // the sorted names "adam", "Alice", "bob" become [A, adam, Alice, B, bob]. The initial is the
    // first character of the name, upper-cased.
    private fun fillWithLetterHeaders(list: ArrayList<Contact>) {
        var currentInitial = ""
        listContact.clear()
        // Names sort ignoring case, so "adam" comes before "Zed" and each letter gets one header.
        list.sortWith(Comparator { o1: Contact, o2: Contact ->
            o1.name.compareTo(o2.name, ignoreCase = true)
        })
        // Insert a section header item whenever the first letter changes
        for (contact in list) {
            // In favourite mode, starred contacts are skipped entirely, so only unstarred contacts
            // and their headers are listed.
            if (isAddFavourite) {
                if (!contact.favourite) {
                    val initial = contact.name.get(0).uppercaseChar().toString()
                    if (!TextUtils.equals(currentInitial, initial)) {
                        currentInitial = initial
                        val header = Contact()
                        header.name = initial
                        header.isSection = true
                        listContact.add(header)
                    }
                    if (contact.phoneNumber.isNotEmpty())
                        listContact.add(contact)
                }
            } else {
                val initial = contact.name.get(0).uppercaseChar().toString()
                if (!TextUtils.equals(currentInitial, initial)) {
                    currentInitial = initial
                    val header = Contact()
                    header.name = initial
                    header.isSection = true
                    listContact.add(header)
                }
                if (contact.phoneNumber.isNotEmpty())
                    listContact.add(contact)
            }
        }
        // Runs on the main thread, since onPostExecute is its only caller.
        adapterContactList.notifyDataSetChanged()
    }

    private fun initData() {
        // The contacts cursor is opened on the calling thread and then read and closed inside
        // doInBackground.
        val contactCursor: Cursor? =
            contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        asyncTask =
            object : AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>() {

                // For each contact row with HAS_PHONE_NUMBER > 0, a second query fetches that
                // contact's Phone rows by CONTACT_ID. Cancellation is checked per contact row and
                // per phone row, and the contacts gathered so far are returned.
                override fun doInBackground(vararg params: Void?): ArrayList<Contact> {
                    var listContact = ArrayList<Contact>()
                    if (!isCancelled) {
                        if ((contactCursor?.count ?: 0) > 0) {

                            while (!isCancelled && contactCursor != null && contactCursor.moveToNext()) {

                                val id: String? =
                                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID))
                                val name: String? =
                                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                                // A STARRED value of "1" means starred; any other value, including
                                // null, counts as not starred.
                                val favourite: Boolean =
                                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == "1"
                                val lookUpKey: String? =
                                    contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                                var hasPhoneNumber = contactCursor.getInt(
                                    contactCursor.getColumnIndex(
                                        ContactsContract.Contacts.HAS_PHONE_NUMBER))
                                if (hasPhoneNumber > 0) {
                                    val contact = Contact()
                                    val phoneCursor: Cursor? = contentResolver.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                arrayOf(id),
                null)
                                    if (phoneCursor != null) {
                                        while (phoneCursor.moveToNext()) {
                                            if (!isCancelled) {
                                                val phoneNumber: String? = phoneCursor.getString(
                                                    phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                                    )
                                                )
                                                val phoneId: String? = phoneCursor.getString(
                                                    phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone._ID
                                                    )
                                                )

                                                // Adds a number and its row id together or not at
                                                // all, so phoneNumber[i] always matches
                                                // idPhoneNumber[i].
                                                if (phoneNumber != null && phoneNumber.length > 0 && phoneId != null && phoneId.length > 0) {
                                                    contact.phoneNumber.add(phoneNumber)
                                                    contact.idPhoneNumber.add(phoneId)
                                                }
                                            }
                                        }
                                        contact.id = id!!
                                        contact.name = name!!
                                        contact.favourite = favourite
                                        contact.lookupKey = lookUpKey!!
                                        // Stores the avatar as the string form of a photo URI
                                        // built from the numeric contact id.
                                        contact.avatarString = PhoneUtils.ContactUtils.getPhotoUri(id.toLong()).toString()
                                        listContact.add(contact)
                                    }
                                    if (phoneCursor != null) {
                                        phoneCursor.close()
                                    }
                                }
                            }
                        }
                        if (contactCursor != null) {
                            contactCursor.close()
                        }
                    }
                    // If the task was cancelled, this may hold only part of the contacts, or none.
                    return listContact
                }

                override fun onPostExecute(result: ArrayList<Contact>) {
                    // A cancelled task leaves listContact untouched, which pairs with the cancel
                    // call in onDestroy.
                    if (!isCancelled) {
                        fillWithLetterHeaders(result)
                    }
                    super.onPostExecute(result)
                }
            }.execute();
    }

    private fun initRecycler() {
        listContact.clear()
        // This must run before initData, because fillWithLetterHeaders uses adapterContactList and
        // fills listContact.
        adapterContactList = SelectContactAdapter(this, listContact, onClickItem)
        recyclerViewSelectContact.adapter = adapterContactList
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerViewSelectContact.layoutManager = layoutManager
    }

    // Sends the number chosen in SelectNumberContactActivity to this screen's caller, using the
    // same keys as the single-number path, then closes. A cancelled result or missing data leaves
    // this screen open.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1512) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    val name = data.getStringExtra("contactName")
                    val phoneNumber = data.getStringExtra("contactPhone")
                    intent.putExtra("contactName", name)
                    intent.putExtra("contactPhone", phoneNumber)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        }
    }

    // In favourite mode, the caller gets RESULT_CANCELED with its launching intent; other modes
    // set no result here.
    override fun onBackPressed() {
        if (isAddFavourite) {
            setResult(Activity.RESULT_CANCELED, intent)
        }
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_choice_contact)
        // Only the hide-me flag is read from this preference file.
        sharedPreferences = getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        isHideMe = sharedPreferences.getBoolean("KEY_HIDE_ME_CONTACT", false)
        isAddSpeedDial = intent.getBooleanExtra("isAddSpeedDial", false)
        if (isAddSpeedDial) {
            // The "isExits" extra decides whether Clear is shown. Clear returns RESULT_OK with the
            // launching intent but without contactName or contactPhone extras.
            if (intent.getBooleanExtra("isExits", false)) {
                textViewClear.visibility = View.VISIBLE
            } else {
                textViewClear.visibility = View.GONE
            }
            linearLayoutMeReminder.visibility = View.GONE
            textViewClear.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            })
        } else {
            isAddFavourite = intent.getBooleanExtra("isAddFavourite", false)
            if (isAddFavourite) {
                linearLayoutMeReminder.visibility = View.GONE
            } else {
                isAddNote = intent.getBooleanExtra("isAddNote", false)
                if (!isAddNote) {
                    // The cast to Contact? means a missing extra gives null, which selects the
                    // reminder path in onClickItem.
                    contactLog = intent.getSerializableExtra("contactLog") as Contact?
                    if (contactLog!=null) {
                        linearLayoutMeReminder.visibility = View.GONE
                    } else {
                        linearLayoutMeReminder.visibility = View.VISIBLE
                    }

                }
            }
        }
        // KEY_HIDE_ME_CONTACT hides the row in every mode; otherwise the mode's choice above stands.
        if (isHideMe) {
            linearLayoutMeReminder.visibility = View.GONE
        }
        initRecycler()
        // Starts the background load; the list stays empty until onPostExecute fills it.
        initData()

        imageViewBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        editTextSearchContact.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // Every change in the search text is passed to the adapter's Filter, which decides
                // what matches.
                adapterContactList.filter.filter(text.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // The "me" row opens a note or a reminder for an empty Contact rather than a picked one,
        // and closes this screen.
        linearLayoutMeReminder.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (isAddNote) {
                    val intent = Intent(this@ChoiceContactActivity, NoteActivity::class.java)
                    intent.putExtra("contact", Contact())
                    startActivity(intent)
                    finish()
                } else {
                    val intent = Intent(this@ChoiceContactActivity, ReminderActivity::class.java)
                    intent.putExtra("contact", Contact())
                    startActivity(intent)
                    finish()
                }
            }
        })

    }

    override fun onPause() {
        // viewGroup is hidden on pause and stop and shown again on restart and resume.
        viewGroup.visibility = View.INVISIBLE
        super.onPause()
    }

    override fun onRestart() {
        viewGroup.visibility = View.VISIBLE
        super.onRestart()
    }

    override fun onResume() {
        viewGroup.visibility = View.VISIBLE
        // MyService is stopped while this screen is in front and started again in onStop, so it
        // runs only while the screen is stopped.
        stopService(Intent(this, MyService::class.java))
        super.onResume()
    }

    override fun onStop() {
        viewGroup.visibility = View.INVISIBLE
        // Started before super.onStop, paired with the stopService call in onResume.
        startService(Intent(this, MyService::class.java))
        super.onStop()
    }

    override fun onDestroy() {
        // A load still running stops and leaves the closed screen alone.
        asyncTask.cancel(false)
        super.onDestroy()
    }

}
