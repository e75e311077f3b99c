/*
 * Reads the device's contacts at construction, turns them into a sorted list with letter headers
 * and ad placeholders, and publishes it through contactLiveData. loadContactData queries the
 * contacts provider, runs a second query per contact for its phone rows, sorts by name and passes
 * the result through handleList. loadCallLog is separate and guarded by a flag, so only its first
 * call publishes. Both loaders run synchronously and set LiveData through value, which Android
 * requires on the main thread.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.viewModel

import android.content.Context
import android.net.ConnectivityManager
import android.provider.ContactsContract
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.LogsManager
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

class MainViewModel : ViewModel() {
    val contactLiveData = MutableLiveData<ArrayList<Contact>>()
    val callLogLiveData = MutableLiveData<ArrayList<Contact>>()
    /**
     * Set before the load and never reset, so this ViewModel fetches the call log at most once.
     */
    private var isCallLogLoaded = false

    init {
        loadContactData()
    }


    /**
     * Walks the sorted input and emits a header Contact whenever the uppercased first letter
     * changes, then the contact itself if it has numbers. For Ann, anna, Bob the output is header
     * A, Ann, anna, header B, Bob. The ad check uses the input index, so with a network an ad goes
     * before input items 3, 6 and so on. A header is still emitted when its only contacts lack
     * numbers.
     */
    private fun handleList(list: ArrayList<Contact>): ArrayList<Contact> {
        var currentInitial = ""
        val listClone = ArrayList<Contact>()
        for (i in list.indices) {
            // Every third position gets an ad slot before it when a network is available
            if (i > 0 && i % 3 == 0 && isNetworkAvailable(AppController.getInstance())) {
                val contactHeader = Contact()
                contactHeader.ads = true
                listClone.add(contactHeader)
            }
            run {
                // Uppercasing the initial matches the case-insensitive sort, so "a" and "A" share
                // one header.
                val initial = java.lang.String.valueOf(list[i].name[0].uppercaseChar())
                if (!TextUtils.equals(currentInitial, initial)) {
                    currentInitial = initial
                    val contactHeader = Contact()
                    contactHeader.name = currentInitial
                    contactHeader.isSection = true
                    listClone.add(contactHeader)
                }
                if (list[i].phoneNumber.isNotEmpty()) {
                    listClone.add(list[i])
                }
            }
        }
        return listClone
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when an active network exists and reports connected. handleList calls this
        // once per qualifying index, so ad slots can differ within one list if connectivity
        // changes mid-loop.
        if (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo!!.isConnected) {
            return true
        }
        return false
    }


    private fun loadContactData() {
        val context = AppController.getInstance()
        val contentResolver = context.contentResolver
        val contactsCursor =
            contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
        val listContacts = ArrayList<Contact>()

        // A null cursor counts as zero rows, so nothing is read and an empty list is still
        // published below.
        if ((contactsCursor?.count ?: 0) > 0) {
            while (contactsCursor != null && contactsCursor.moveToNext()) {
                val id = contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts._ID))
                val name =
                    contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                val starred =
                    contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == "1"
                val lookupKey =
                    contactsCursor.getString(contactsCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                // Only contacts the provider marks as having a phone number get the second query,
                // filtered by CONTACT_ID.
                if (contactsCursor.getInt(contactsCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                    val contact = Contact()
                    val phoneCursor = contentResolver.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                        arrayOf(id), null
                    )
                    // If the phone query returns null, the contact is left out of the list.
                    if (phoneCursor != null) {
                        while (phoneCursor.moveToNext()) {

                            val phoneNo =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                            val phoneId =
                                phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                            // A number and its row id are added together only when both are
                            // non-empty, which keeps phoneNumber and idPhoneNumber index-aligned.
                            if (phoneNo != null && phoneNo.length > 0 && phoneId != null && phoneId.isNotEmpty()) {
                                contact.phoneNumber.add(phoneNo)
                                contact.idPhoneNumber.add(phoneId)
                            }
                        }
                        contact.id = id
                        contact.name = name
                        contact.favourite = starred
                        contact.lookupKey = lookupKey
                        contact.avatarString =
                            PhoneUtils.Companion.ContactUtils.getPhotoUri(id.toLong()).toString()
                        listContacts.add(contact)
                    }
                    phoneCursor?.close()
                }
            }
        }
        contactsCursor?.close()
        // Sorting must happen before handleList, which groups headers by first letter. The sort
        // ignores case, so "anna" and "Ann" fall under one "A" header.
        listContacts.sortWith { o1, o2 -> o1.name.compareTo(o2.name, ignoreCase = true) }
        contactLiveData.value = handleList(listContacts)
    }

    fun loadCallLog() {
        if (isCallLogLoaded) return
        isCallLogLoaded = true
        // The LogsManager result is published as returned, without passing through handleList.
        callLogLiveData.value = LogsManager(AppController.getInstance()).getLogsAds(LogsManager.ALL_CALLS)
    }
}
