/*
 * Shows starred device contacts in a vertical list headed by a support entry and, unless a
 * preference hides it, a "me" entry, and lets the user open, call or add favourites. onCreate
 * opens the caller database. onCreateView binds the views, sets the layout manager and calls
 * initData, and only then attaches the swipe handlers, so an adapter exists before any swipe.
 * initData rebuilds the shared list at once with the fixed head entries, then an AsyncTask reads
 * the starred contacts and their phone numbers off the main thread and appends them when it
 * finishes, sorted by suggestion count if that preference is on. Tapping a row bumps its
 * suggestion count and opens details, and an OK result from the contact chooser or a call to
 * reloadData runs initData again.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.provider.ContactsContract
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ChoiceContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactFavouriteAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.SwipeToLeftCallCallback
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.SwipeToRightCallCallback

class FavouriteContactFragment : Fragment() {
    /**
     * Backing list shared with the adapter by reference: initData clears and refills it in place,
     * and onPostExecute appends the loaded contacts to this same object.
     */
    private var listContactFavourite = ArrayList<Contact>()
    private lateinit var recyclerViewFavourite: RecyclerView
    private lateinit var adapterFavourite: ContactFavouriteAdapter
    private lateinit var sharedPreferences: SharedPreferences
    /**
     * Holds the most recent loader so it can be cancelled when a new load starts or the view or
     * fragment is destroyed.
     */
    private var asyncTaskLoader: AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>? = null
    /**
     * Set from preferences in initData. When true the "me" row is left out, so position 1 holds
     * the first starred contact.
     */
    private var isHideMe = false
    private lateinit var linearLayoutAddContactFavourite: LinearLayout
    private lateinit var database: CallerDatabase
    /**
     * The name and version are passed to CallerDatabase in onCreate.
     */
    private val DATABASE_NAME = "Caller Database"
    private val VERSION_DATABASE = 1

    /**
     * Right swipes dial with the PhoneUtils flag set to true. enableSwipeToCallSim2 handles left
     * swipes the same way with the flag set to false.
     */
    private fun enableSwipeToCallSim1() {
        val swipeToCallHandler = object : SwipeToRightCallCallback(context!!) {
            @SuppressLint("MissingPermission")
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Position 0 is the support entry, position 1 is "me" unless it is hidden
                val position = viewHolder.adapterPosition
                when (position) {
                    0 -> {
                        // The support row has no Contact number, so it dials the MY_PHONE constant
                        // directly with ACTION_CALL instead of going through PhoneUtils.
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$MY_PHONE"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    1 -> {
                        if(isHideMe) {
                            val contact = adapterFavourite.getData()[position]
                            // A contact with no stored numbers has an empty list, so firstOrNull
                            // gives null and nothing is dialled.
                            contact.phoneNumber.firstOrNull()?.let { PhoneUtils.makePhoneCall(context!!, it, true) }
                        }
                        else {
                            Toast.makeText(context!!, "Cannot call my phone", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        val contact = adapterFavourite.getData()[position]
                        contact.phoneNumber.firstOrNull()?.let { PhoneUtils.makePhoneCall(context!!, it, true) }
                    }
                }
                // Nothing is removed on swipe, so rebinding the row moves it back into place after
                // the swipe displaces it.
                adapterFavourite.notifyItemChanged(position)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeToCallHandler)
        itemTouchHelper.attachToRecyclerView(recyclerViewFavourite)
    }

    /**
     * Attached only when KEY_DUAL_SIM is true, which is the default. Both helpers sit on the same
     * RecyclerView, and each one handles its own swipe direction.
     */
    private fun enableSwipeToCallSim2() {
        val swipeToCallHandler = object : SwipeToLeftCallCallback(context!!) {
            @SuppressLint("MissingPermission")
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Position 0 is the support entry, position 1 is "me" unless it is hidden
                val position = viewHolder.adapterPosition
                when (position) {
                    0 -> {
                        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$MY_PHONE"))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }
                    1 -> {
                        if(isHideMe) {
                            val contact = adapterFavourite.getData()[position]
                            contact.phoneNumber.firstOrNull()?.let { PhoneUtils.makePhoneCall(context!!, it, false) }
                        }
                        else {
                            Toast.makeText(context!!, "Cannot call my phone", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                        val contact = adapterFavourite.getData()[position]
                        contact.phoneNumber.firstOrNull()?.let { PhoneUtils.makePhoneCall(context!!, it, false) }
                    }
                }
                adapterFavourite.notifyItemChanged(position)
            }
        }
        val itemTouchHelper = ItemTouchHelper(swipeToCallHandler)
        itemTouchHelper.attachToRecyclerView(recyclerViewFavourite)
    }

    private fun initData() {
        // Read again on every load, so a change to the preference shows up on the next reload.
        isHideMe = sharedPreferences.getBoolean("KEY_HIDE_ME_CONTACT", false)
        // A load still running would append its contacts to the list rebuilt below.
        asyncTaskLoader?.cancel(true)
        listContactFavourite.clear()
        // With isHideMe false the list starts as [support, me] and loaded contacts begin at index
        // 2. With it true they begin at index 1.
        val myContact = Contact(getString(R.string.app_name_label) + " support")
        listContactFavourite.add(myContact)
        if (!isHideMe) {
            listContactFavourite.add(Contact("me"))
        }

        // A new adapter is built on each load with the current isHideMe value, and it receives the
        // same list object that the loader later fills.
        adapterFavourite = ContactFavouriteAdapter(listContactFavourite, context!!, activity!!, onItemClickListener, isHideMe)
        recyclerViewFavourite.adapter = adapterFavourite
        // This query for starred contacts runs on the calling thread. Only walking its rows and
        // the per-contact phone queries run in the background.
        val cursor = context!!.contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, "starred='1'", null, null)

        asyncTaskLoader = object : AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>() {
            override fun doInBackground(vararg params: Void?): ArrayList<Contact> {
                val listContactLoader = ArrayList<Contact>()
                if (isCancelled) { return listContactLoader }

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Using continue instead of break means a cancelled task drains the
                        // remaining rows without doing any work, then still reaches cursor.close
                        // below.
                        if(isCancelled) { continue }

                        val contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                        val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        val isFavourite = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == "1"
                        val lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))

                        // One phone-number query runs per starred contact, filtered by that
                        // contact's CONTACT_ID.
                        val cursorPhone = context!!.contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", arrayOf(contactId), null)

                        if (cursorPhone != null) {
                            val contact = Contact()
                            while (cursorPhone.moveToNext()) {
                                if(isCancelled) { continue }

                                val phoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                                val idPhoneNumber = cursorPhone.getString(cursorPhone.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID))
                                // A number and its row id are added together only when both are
                                // non-empty, so phoneNumber and idPhoneNumber stay aligned by
                                // index.
                                if (!phoneNumber.isNullOrEmpty() && !idPhoneNumber.isNullOrEmpty()) {
                                    contact.phoneNumber.add(phoneNumber)
                                    contact.idPhoneNumber.add(idPhoneNumber)
                                }

                            }
                            // Takes the tap count recorded by addSuggestionContact. It falls back
                            // to 0 when the database has no record for this contact.
                            contact.numberSuggestion = database.getContactSuggestion(contactId)?.numberSuggestion?:0
                            Log.d("Main12345", "Name " + name + " - " + contact.numberSuggestion)

                            contact.id = contactId
                            contact.name = name
                            contact.favourite = isFavourite
                            contact.lookupKey = lookupKey
                            // The photo URI is built from the numeric contact id and stored as a
                            // string.
                            contact.avatarString =  PhoneUtils.ContactUtils.getPhotoUri(contactId.toLong()).toString()
                            // The contact is added even when no number passed the filter, so it
                            // can appear with empty number lists.
                            listContactLoader.add(contact)

                            cursorPhone.close()
                        }
                    }
                    cursor.close()
                }
                return listContactLoader
            }

            override fun onPostExecute(result: ArrayList<Contact>) {
                // The result of a cancelled task is dropped, so contacts from a superseded load
                // never reach the list.
                if(!isCancelled) {
                    if(sharedPreferences.getBoolean("KEY_CONTACT_SUGGESTION", false)) {
                        // Sorts in descending order of count, so counts 2, 7, 0 become 7, 2, 0.
                        // Only the loaded contacts are sorted, and the head entries stay first
                        // because they are already in the list.
                        result.sortWith { o1, o2 ->
                            o2.numberSuggestion.compareTo(o1.numberSuggestion)
                        }
                    }
                    listContactFavourite.addAll(result)
                    adapterFavourite.notifyDataSetChanged()
                }
                super.onPostExecute(result)
            }
        }.execute()
    }

    private fun initRecycler() {
        val layoutManager = LinearLayoutManager(context!!, LinearLayoutManager.VERTICAL, false)
        recyclerViewFavourite.layoutManager = layoutManager
    }

    /**
     * Must run before initRecycler and initData, which use these lateinit views.
     */
    private fun mapping(view: View) {
        recyclerViewFavourite = view.findViewById(R.id.recyclerViewFavourite)
        linearLayoutAddContactFavourite = view.findViewById(R.id.linearLayoutAddContactFavourite)
    }

    companion object {
        /**
         * The number dialled when the support row at position 0 is swiped.
         */
        const val MY_PHONE = "099999999"
    }

    /**
     * INVISIBLE hides both views but keeps their layout space, unlike GONE.
     */
    fun hideView() {
        linearLayoutAddContactFavourite.visibility = View.INVISIBLE
        recyclerViewFavourite.visibility = View.INVISIBLE
    }

    fun showView() {
        linearLayoutAddContactFavourite.visibility = View.VISIBLE
        recyclerViewFavourite.visibility = View.VISIBLE
    }

    /**
     * Initialised when the fragment is constructed, so it already exists when initData passes it
     * to each new adapter.
     */
    private val onItemClickListener = object : ContactFavouriteAdapter.OnItemClickListener {
        override fun onItemClick(contact: Contact) {
            // Records the tap before details open. This count becomes numberSuggestion on the next
            // load and drives the optional sort.
            database.addSuggestionContact(contact.id)
            val intent = Intent(context!!, DetailsContactActivity::class.java)
            intent.putExtra("contact", contact)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created in onCreate, before onCreateView starts the first load, so the background loader
        // and the click listener can both use it.
        database = CallerDatabase(context!!, DATABASE_NAME, null, VERSION_DATABASE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_favourite_contact, container, false)

        // Must be assigned before initData and the KEY_DUAL_SIM check below read it.
        sharedPreferences = context!!.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        mapping(view)
        initRecycler()
        initData()
        enableSwipeToCallSim1()
        // The swipe helpers are attached once per created view rather than in initData, so reloads
        // do not stack extra handlers on the RecyclerView.
        if(sharedPreferences.getBoolean("KEY_DUAL_SIM", true)) {
            enableSwipeToCallSim2()
        }
        linearLayoutAddContactFavourite.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val intent = Intent(context!!, ChoiceContactActivity::class.java)
                intent.putExtra("isAddFavourite", true)
                // Request code 990 is matched in onActivityResult to trigger a reload.
                startActivityForResult(intent,990)
            }
        })
        return view
    }

    /**
     * Rebuilds the list from scratch, cancelling any load still running through initData.
     */
    fun reloadData() {
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the chooser reloads the list. A cancelled chooser leaves the
        // current list unchanged.
        if (requestCode == 990 && resultCode == Activity.RESULT_OK) {
            initData()
        }
    }

    override fun onDestroyView() {
        // Cancelling here stops onPostExecute from updating the adapter of a view that is being
        // torn down.
        if (asyncTaskLoader != null) {
            asyncTaskLoader!!.cancel(true)
        }
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Cancelled again here. Calling cancel on an AsyncTask that has already finished or been
        // cancelled has no further effect.
        if (asyncTaskLoader != null) {
            asyncTaskLoader!!.cancel(true)
        }
        super.onDestroy()
    }
}
