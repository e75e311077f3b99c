/*
 * Shows the contact list published by the shared MainViewModel in a RecyclerView, handing rows to
 * the adapter in pages of PRE_LOAD_COUNT. Each new list is copied into listContact, a fresh
 * adapter is installed and the first page is added. Reaching the last fully visible row then
 * appends the next slice. Two swipe callbacks each call the contact's first number through
 * PhoneUtils, one passing true and the other false. The second is attached only when the
 * KEY_DUAL_SIM preference is true or missing. Tapping a row opens DetailsContactActivity, and
 * findNumberPhoneOrName forwards text to the adapter's filter.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactListAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.viewModel.MainViewModel
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.SwipeToLeftCallCallback
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.SwipeToRightCallCallback

class PhoneBookFragment : Fragment() {
    private var asyncTask: AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>? = null
    lateinit var recyclerView: RecyclerView
    /**
     * Start index of the next page in listContact; it grows by a full PRE_LOAD_COUNT even after a
     * short last page, so with 45 contacts it goes 0, 20, 40, then 60.
     */
    private var lastListShowed = 0
    lateinit var adapterContactList: ContactListAdapter
    private var isLoading = false
    /**
     * Full copy of the latest list; the adapter only ever receives slices of it.
     */
    private var listContact = ArrayList<Contact>()
    /**
     * Scoped to the hosting activity, so this fragment reads the same MainViewModel instance as
     * anything else using that activity's provider.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }

    lateinit var sharedPreferences: SharedPreferences

    companion object {
        const val PRE_LOAD_COUNT = 20
    }
    private fun enableSwipeToCallSim1() {
        val swipeHandler: SwipeToRightCallCallback =
            @SuppressLint("MissingPermission")
            object : SwipeToRightCallCallback(context!!) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val positionItem = viewHolder.adapterPosition
                    val contact = adapterContactList.getData()[positionItem]
                    PhoneUtils.makePhoneCall(context!!, contact.phoneNumber[0], true)
                    // Rebinding the swiped row makes it come back into place after the call
                    // starts, instead of staying swiped out of the list.
                    adapterContactList.notifyItemChanged(positionItem)
                }
            }

        // Each swipe direction has its own ItemTouchHelper, and both are attached to the same
        // RecyclerView.
        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    private fun enableSwipeToCallSim2() {
        val swipeHandler: SwipeToLeftCallCallback =
            @SuppressLint("MissingPermission")
            object : SwipeToLeftCallCallback(context!!) {
                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                    val positionItem = viewHolder.adapterPosition
                    val contact = adapterContactList.getData()[positionItem]
                    PhoneUtils.makePhoneCall(context!!, contact.phoneNumber[0], false)
                    adapterContactList.notifyItemChanged(positionItem)
                }
            }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerView)
    }
    private val onClickItem = object : ContactListAdapter.OnClickItem {
        override fun onClick(contact: Contact) {
            val detailsIntent = Intent(context!!, DetailsContactActivity::class.java)
            detailsIntent.putExtra("contact",  contact)
            startActivity(detailsIntent)
        }

    }

    /**
     * Replaces the backing list and the adapter and restarts paging from index 0, so the first
     * page is taken from the new data.
     */
    private fun showContactList(list: ArrayList<Contact>) {
            lastListShowed = 0
            listContact.clear()
            listContact.addAll(list)
            // A new adapter drops rows from the previous list, so the first page of the new data
            // is not appended after them.
            adapterContactList = ContactListAdapter(context!!, activity!!, onClickItem)
            recyclerView.adapter = adapterContactList
            preSetListContact()
    }

    private fun initData() {
        // The observer is tied to the fragment's view, so it is removed when the view is destroyed
        // and each new view observes once.
        viewModel.contactLiveData.observe(viewLifecycleOwner, Observer { list->
            if (!isDetached) {
                showContactList(list)
            }
        })
    }

    private fun initRecycler() {
        adapterContactList = ContactListAdapter(context!!, activity!!, onClickItem)
        recyclerView.adapter = adapterContactList
        val linearLayoutManager = LinearLayoutManager(
            context!!,
            RecyclerView.VERTICAL,
            false
        )
        recyclerView.layoutManager = linearLayoutManager

        // Append the next page of contacts once the last item is fully visible
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager: LinearLayoutManager =
                    recyclerView.layoutManager as LinearLayoutManager? ?: return
                // With an empty adapter both sides are -1, so the branch runs and copies an empty
                // 0..0 slice.
                if (!isLoading && layoutManager.findLastCompletelyVisibleItemPosition() == adapterContactList.itemCount - 1) {
                    isLoading = true
                    val toIndex =
                        if (lastListShowed + PRE_LOAD_COUNT >= listContact.size) listContact.size else lastListShowed + PRE_LOAD_COUNT
                    // After the last page lastListShowed can pass the size, for example
                    // subList(60, 45), which throws. The catch resets isLoading so later scrolls
                    // can still be handled.
                    try {
                        val list = listContact
                            .subList(lastListShowed, toIndex)
                            .toList()
                        adapterContactList.addData(list)
                        lastListShowed += PRE_LOAD_COUNT
                        isLoading = false
                    } catch (e: Exception) {
                        isLoading = false
                    }
                }
            }

        })

    }

    private fun mapping(view: View) {
        recyclerView = view.findViewById(R.id.recyclerViewContactList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =
            inflater.inflate(R.layout.fragment_phone_book, container, false)
        sharedPreferences = context!!.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        mapping(view)
        // The order matters here. The RecyclerView has to be found first, and the adapter has to
        // exist before the observer in initData can deliver a list.
        initRecycler()
        initData()
        enableSwipeToCallSim1()
        // The missing-key default is true, so the second swipe action is enabled until the
        // preference is saved as false.
        if (sharedPreferences.getBoolean("KEY_DUAL_SIM", true)) {
            enableSwipeToCallSim2()
        }
        return view
    }

    override fun onDestroy() {
        asyncTask?.cancel(true)
        super.onDestroy()
    }

    override fun onDestroyView() {
        asyncTask?.cancel(true)
        super.onDestroyView()
    }

    private fun preSetListContact() {
        // No try here: this is only reached right after lastListShowed is reset to 0, so the slice
        // always starts at 0 and ends at or below the size.
        val toIndex =
            if (lastListShowed + PRE_LOAD_COUNT >= listContact.size) listContact.size else lastListShowed + PRE_LOAD_COUNT
        val list = listContact
            .subList(lastListShowed, toIndex)
            .toList()
        adapterContactList.addData(list)
        lastListShowed += PRE_LOAD_COUNT
    }

    fun findNumberPhoneOrName(text: String, isFilterNumber: Boolean) {
        // The filter can be requested before onCreateView has built the adapter; in that case the
        // call does nothing.
        if (!::adapterContactList.isInitialized) {
            return
        }
        adapterContactList.isFilterNumber = isFilterNumber
        adapterContactList.filter.filter(text)

    }

}
