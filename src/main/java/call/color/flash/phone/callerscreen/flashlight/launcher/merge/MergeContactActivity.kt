/*
 * Lists the device's contacts that have phone numbers, lets the user pick one, and links that
 * contact to the contact whose id came in the launching intent, using the contacts provider's
 * aggregation exceptions. onCreate reads that id, and initData loads up to 20 contacts on a
 * background AsyncTask. fillWithLetterHeaders then sorts them and puts them, with letter header
 * rows, into the list the adapter shows. The contact field is set only by the adapter's click
 * callback, so the done button handler reads it only after a tap has assigned it. The handler then
 * passes the picked contact's raw id from getRawId to joinIntoExistingContact.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.merge

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.Context
import android.content.Intent
import android.content.OperationApplicationException
import android.database.Cursor
import android.os.AsyncTask
import android.os.Bundle
import android.os.RemoteException
import android.provider.ContactsContract
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

class MergeContactActivity : AppCompatActivity() {

    /**
     * This same list object is handed to the adapter and is then only cleared and appended to, so
     * notifyDataSetChanged is enough to show new rows.
     */
    private var listContact = ArrayList<Contact>()
    /**
     * Kept so that onDestroy can cancel the load; doInBackground and onPostExecute both check
     * isCancelled.
     */
    private var asyncTask: AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>? = null
    private lateinit var adapterContactMerge: ContactMergeListAdapter
    private lateinit var contact: Contact
    /**
     * A missing "contactID" extra becomes the text "null" through toString, and the later toLong
     * on it would throw NumberFormatException.
     */
    private lateinit var contactID: String
    /**
     * Records the tapped contact and shows the done button only while that contact's isChoice is
     * true, hiding it otherwise.
     */
    private val onClickItem = object : ContactMergeListAdapter.OnClickItem {
        override fun onClick(contact: Contact) {
            this@MergeContactActivity.contact = contact
            val buttonDone = findViewById<ImageView>(R.id.buttonDone)
            buttonDone.visibility =if (contact.isChoice) View.VISIBLE else View.GONE
        }
    }

    /**
     * Sorts the loaded contacts by name, ignoring case, and walks them in order, adding a section
     * row whenever the upper-cased first letter changes. For example, "bob", "Alice" and "amy"
     * become A, Alice, amy, B, bob. An empty name would make get(0) throw.
     */
    private fun fillWithLetterHeaders(contacts: ArrayList<Contact>) {
        contacts.sortWith(Comparator { o1: Contact, o2: Contact -> o1.name.compareTo(o2.name, ignoreCase = true) })
        var currentInitial = ""
        for (item in contacts) {
            // Headers use the upper-cased first character, so "anna" and "Adam", sorted
            // together regardless of case, share an "A" header.
            val currentCharacter: String = Character.toUpperCase(item.name.get(0)).toString()
            if (!TextUtils.equals(currentInitial, currentCharacter)) {
                val sectionHeader = Contact()
                sectionHeader.name = currentCharacter
                sectionHeader.isSection = true
                listContact.add(sectionHeader)
                currentInitial = currentCharacter
            }

            // The header is added before this check, so a letter whose contacts all lack numbers
            // still gets a header with no rows under it.
            if (item.phoneNumber.isNotEmpty()) listContact.add(item)

        }


        adapterContactMerge.notifyDataSetChanged()

    }

    /**
     * Returns the id of the first raw contact the provider gives for the aggregate contact, or 0
     * when there is none. With several raw contacts, the query has no sort order, so which one is
     * first is up to the provider. A null cursor makes the !! throw.
     */
    private fun getRawId(context: Context, contactId: Long): Long {
        val rawContactId: Long
        val cursor: Cursor? = context
            .contentResolver
            .query(
                ContactsContract.RawContacts.CONTENT_URI,
                arrayOf(ContactsContract.RawContacts._ID),
                ContactsContract.RawContacts.CONTACT_ID + "='" + contactId + "'",
                null,
                null,
            )

        cursor.use {
            rawContactId = if (it!!.moveToNext()) it.getLong(0) else 0
        }

        return rawContactId
    }

    @SuppressLint("StaticFieldLeak")
    private fun initData() {

        // Cleared before the adapter is rebuilt, so rows from an earlier load are not kept.
        listContact.clear()


        adapterContactMerge = ContactMergeListAdapter(this, listContact, onClickItem)
        val recyclerViewContactMerge = findViewById<RecyclerView>(R.id.recyclerViewContactMerge)
        recyclerViewContactMerge.adapter = adapterContactMerge


        val resolver = contentResolver

        // The cursor is opened on the main thread but read and closed inside doInBackground.
        val contactsCursor = resolver?.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)

        asyncTask =
            @SuppressLint("Range")
            object : AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>() {
                // For each contact with HAS_PHONE_NUMBER above 0, reads its phone rows and keeps
                // each non-empty number together with its row id. The two values go into
                // phoneNumber and idPhoneNumber at the same index.
                override fun doInBackground(vararg params: Void?): ArrayList<Contact> {

                    val listData = ArrayList<Contact>()

                    if (!isCancelled) {
                        if ((contactsCursor?.count ?: 0) > 0) {
                            while (contactsCursor != null && contactsCursor.moveToNext()) {
                                val id = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID))
                                val name = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                                val favourite = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.STARRED))
                                val lookupKey = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))


                                if (contactsCursor.getInt(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                    val contact = Contact()
                                    val phoneCursor = resolver.query(
                                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                                        arrayOf(id),
                                        null
                                    )

                                    if (phoneCursor != null) {
                                        while (phoneCursor.moveToNext()) {
                                            // Cancellation only skips reading each row; the loop
                                            // still runs through the remaining phone rows.
                                            if (!isCancelled) {
                                                val phoneNo: String? = phoneCursor.getString(
                                                    phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone.NUMBER
                                                    )
                                                )

                                                val idPhoneNumber: String? = phoneCursor.getString(
                                                    phoneCursor.getColumnIndex(
                                                        ContactsContract.CommonDataKinds.Phone._ID
                                                    )
                                                )

                                                if (phoneNo != null && phoneNo.isNotEmpty() && idPhoneNumber != null && idPhoneNumber.isNotEmpty()) {
                                                    contact.phoneNumber.add(phoneNo)
                                                    contact.idPhoneNumber.add(idPhoneNumber)
                                                }
                                            }
                                        }

                                        contact.id = id
                                        contact.name = name
                                        // STARRED is read as a string, and only "1" counts as a
                                        // favourite.
                                        contact.isFavourite = favourite == "1"
                                        contact.lookupKey = lookupKey

                                        // get avatar
                                        val contactPhotoUri = PhoneUtils.ContactUtils.getPhotoUri(id.toLong())
                                        contact.avatarString = contactPhotoUri.toString()
                                        listData.add(contact)

                                        // Only contacts whose phone cursor was non-null are
                                        // counted. When the 20th is added, both cursors are closed
                                        // and the list is returned early, so later contacts are
                                        // never read.
                                        if (listData.size == 20) {
                                            phoneCursor.close()
                                            contactsCursor.close()
                                            return listData
                                        }


                                        // Closed for each contact in turn, because a new phone
                                        // cursor is opened on every pass of the outer loop.
                                        phoneCursor.close()

                                    }
                                }


                            }



                        }

                    }
                    // Closed also when the task was cancelled before the check above.
                    contactsCursor?.close()

                    return listData
                }

                // Runs on the main thread. It is skipped after a cancel, for example one from
                // onDestroy, so the list is not filled once the activity is going away.
                override fun onPostExecute(result: ArrayList<Contact>) {
                    if (!isCancelled) {
                        fillWithLetterHeaders(result)
                    }
                    super.onPostExecute(result)
                }
            }
        asyncTask?.execute()

    }


    /**
     * Collects every raw contact id of the existing contact and builds one KEEP_TOGETHER update
     * per id, each pairing it with newRawContactId. For example, three raw ids give three
     * operations applied in a single batch. An empty result gives an empty batch.
     */
    private fun joinIntoExistingContact(existingContactId: Long, newRawContactId: Long) {
        val rawContactIdsOfExistingContact = ArrayList<Long>()
        contentResolver?.query(
            ContactsContract.RawContacts.CONTENT_URI, arrayOf(
                ContactsContract.RawContacts._ID
            ), ContactsContract.RawContacts.CONTACT_ID + "=" + existingContactId, null, null
        ).use { cursor ->
            while (cursor!!.moveToNext()) {
                rawContactIdsOfExistingContact.add(cursor.getLong(0))
            }
        }
        Log.i("Join", "Found " + rawContactIdsOfExistingContact.size + " raw-contact-ids")
        // Keep the new raw contact aggregated with every raw contact of the existing contact
        val operations = ArrayList<ContentProviderOperation>()
        for (contactId in rawContactIdsOfExistingContact) {
            val builder = ContentProviderOperation
                .newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
            builder.withValue(
                ContactsContract.AggregationExceptions.TYPE,
                ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER
            )
            builder.withValue(
                ContactsContract.AggregationExceptions.RAW_CONTACT_ID1,
                newRawContactId
            )
            builder.withValue(
                ContactsContract.AggregationExceptions.RAW_CONTACT_ID2,
                contactId
            )
            operations.add(builder.build())
        }

        // There is no catch here, so RemoteException or OperationApplicationException propagates
        // out of the done button's click handler, and the activity is not finished.
        contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)

        finish()
        // CLEAR_TOP brings an existing MainActivity to the top and removes the activities above
        // it.
        startActivity(Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    /**
     * Writes one KEEP_TOGETHER exception between the two ids, each parsed as an Int. toIntOrNull
     * puts null into the value for text that is not a number.
     */
    private fun onMergeContact(currentContactId: String, mergeContactId: String) {
        val operations = ArrayList<ContentProviderOperation>()
        operations.add(
            ContentProviderOperation.newUpdate(ContactsContract.AggregationExceptions.CONTENT_URI)
                .withValue(
                    ContactsContract.AggregationExceptions.TYPE,
                    ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER
                )
                .withValue(
                    ContactsContract.AggregationExceptions.RAW_CONTACT_ID1,
                    currentContactId.toIntOrNull()
                )
                .withValue(
                    ContactsContract.AggregationExceptions.RAW_CONTACT_ID2,
                    mergeContactId.toIntOrNull()
                ).build()
        )
        try {
            applicationContext.contentResolver.applyBatch(ContactsContract.AUTHORITY, operations)

            startActivity(
                Intent(this, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            )
            // Reached only when the batch succeeds. On either caught exception the trace is
            // printed and the activity stays open.
            finish()
        } catch (e: RemoteException) {
            e.printStackTrace()
        } catch (e: OperationApplicationException) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_merge_contact)

        // Read before initData, but it is used only when the done button is tapped.
        contactID = intent.getStringExtra("contactID").toString()

        initData()


        val buttonBack = findViewById<ImageView>(R.id.buttonBack)
        buttonBack.setOnClickListener {
            finish()
        }


        val buttonDone = findViewById<ImageView>(R.id.buttonDone)
        buttonDone.setOnClickListener {
            // Converts the picked contact's id to its raw id and joins that raw contact into the
            // contact named by contactID. If the contact has no raw contacts, getRawId passes 0
            // here.
            if (contact.isChoice) {
                joinIntoExistingContact(
                    contactID.toLong(),
                    getRawId(this, contact.id.toLong())
                )
            }
        }
    }

    override fun onDestroy() {
        // cancel(true) also interrupts the worker thread, and the isCancelled checks in the task
        // stop further work.
        asyncTask?.cancel(true)
        super.onDestroy()
    }


}
