/*
 * Shows the call log as a paged list, opens a details screen when a row is tapped, and places a
 * call when a row is swiped. onCreateView finds the list, attaches an empty adapter and the scroll
 * listener, then observes the activity-scoped view model. Each call-log emission replaces
 * listContactLog and shows the first PRE_LOAD_COUNT rows. Later rows are appended in pages when
 * the last row becomes fully visible. The fields lastListShowed and isLoading are shared by both
 * paths: the first holds the start of the next page, and the second stops overlapping appends.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.fragments.phone

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.Intent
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
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactLogActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters.ContactLogAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.viewModel.MainViewModel
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.SwipeToLeftCallCallback
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.SwipeToRightCallCallback

class ContactLogFragment : Fragment() {
    private lateinit var recyclerViewCallLog: RecyclerView
    private lateinit var adapterCallLog: ContactLogAdapter
    private lateinit var sharedPreferences: SharedPreferences

    private val onClickItemListener = object : ContactLogAdapter.OnClickItemListener {
        // Only the entry's first number is looked up in the phone book. A match opens
        // DetailsContactActivity with the phone-book contact, and no match opens
        // DetailsContactLogActivity with the log entry itself. Both screens receive it under the
        // same "contact" key.
        override fun onClickItem(contact: Contact) {
            //check have Contact of call Log number in Phone
            val contactPhoneBook = PhoneUtils.getContactPhoneBookWithPhoneNumber(
                context!!,
                contact.phoneNumber[0]
            )

            val intent =
                if (contactPhoneBook != null) {
                    Intent(context!!, DetailsContactActivity::class.java).apply {
                        putExtra(
                            "contact",
                            contactPhoneBook
                        )
                    }
                } else
                    Intent(context!!, DetailsContactLogActivity::class.java).apply {
                        putExtra(
                            "contact",
                            contact
                        )
                    }
            startActivity(intent)
        }
    }

    private fun enableSwipeToCallSim1() {
        // This handler passes true to makePhoneCall; the handler in enableSwipeToCallSim2 passes
        // false.
        val swipeHandler = object : SwipeToRightCallCallback(context!!) {
            @SuppressLint("MissingPermission")
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                // The position is read from the current adapter, so it indexes the rows shown so
                // far, not the whole of listContactLog.
                val contact = adapterCallLog.getData()[position]
                if (contact != null) {
                    PhoneUtils.makePhoneCall(context!!, contact.phoneNumber[0], true)
                    // ItemTouchHelper leaves a swiped row moved off screen, so notifying a change
                    // rebinds it and brings the row back instead of removing it.
                    adapterCallLog.notifyItemChanged(position)
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerViewCallLog)
    }

    private fun enableSwipeToCallSim2() {
        val swipeHandler = object : SwipeToLeftCallCallback(context!!) {
            @SuppressLint("MissingPermission")
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val position = viewHolder.adapterPosition
                val contact = adapterCallLog.getData()[position]
                if (contact != null) {
                    PhoneUtils.makePhoneCall(context!!, contact.phoneNumber[0], false)
                    adapterCallLog.notifyItemChanged(position)
                }
            }
        }

        val itemTouchHelper = ItemTouchHelper(swipeHandler)
        itemTouchHelper.attachToRecyclerView(recyclerViewCallLog)
    }


    private fun initData() {
        viewModel.loadCallLog()
        // The observer is bound to the fragment's view, so it is removed when the view is destroyed
        // and each new view observes once.
        viewModel.callLogLiveData.observe(viewLifecycleOwner, Observer {
            // Skips emissions that arrive while the fragment is detached, so context!! and
            // activity!! below are only reached when attached.
            if (!isDetached) {
                // Each emission replaces the whole list, the adapter's rows included, and restarts
                // paging from the first page.
                lastListShowed = 0
                listContactLog.clear()
                listContactLog.addAll(it)
                // A new adapter is built so the rows appended from the previous list do not stay
                // on screen.
                adapterCallLog = ContactLogAdapter(context!!, activity!!, onClickItemListener)
                recyclerViewCallLog.adapter = adapterCallLog
                preSetListContact()
            }
        })
    }

    private fun initRecycler() {
        adapterCallLog = ContactLogAdapter(context!!, activity!!, onClickItemListener)
        recyclerViewCallLog.adapter = adapterCallLog
        recyclerViewCallLog.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerViewCallLog.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                if (!isLoading && linearLayoutManager != null) {
                    // Paging starts only when the last loaded row is fully visible and no page is
                    // being added.
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == adapterCallLog.itemCount - 1) {
                        isLoading = true
                        // The end index is clamped to the list size. Example with 45 entries: the
                        // pages are 0..20, 20..40 and then 40..45, after which lastListShowed is
                        // 60.
                        val endIndex: Int =
                            if (lastListShowed + PRE_LOAD_COUNT >= listContactLog.size) listContactLog.size else lastListShowed + PRE_LOAD_COUNT
                        try {
                            // Once lastListShowed has passed the size, as in subList(60, 45), the
                            // call throws. The catch below only clears isLoading, so nothing more
                            // is appended.
                            val listItem = listContactLog.subList(lastListShowed, endIndex).toList()
                            adapterCallLog.addData(listItem)
                            // This advances by a full page even when fewer rows were added, which
                            // is how lastListShowed can exceed the list size.
                            lastListShowed += PRE_LOAD_COUNT
                            isLoading = false
                        } catch (e: java.lang.Exception) {
                            isLoading = false
                        }
                    }
                }
            }
        })
    }

    private fun mapping(view: View) {
        recyclerViewCallLog = view.findViewById(R.id.recyclerViewCallLog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_contact_log, container, false)
        // This preferences file is read here only for the dual-SIM flag.
        sharedPreferences =
            context!!.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)

        mapping(view)
        // Must run before initData, because the swipe handlers and scroll listener read adapterCallLog.
        initRecycler()
        initData()
        enableSwipeToCallSim1()
        // The second swipe handler is attached when the flag is true or has never been stored.
        if(sharedPreferences.getBoolean("KEY_DUAL_SIM", true)) {
            enableSwipeToCallSim2()
        }
        return view
    }

    override fun onDestroy() {
        if (::asyncTask.isInitialized) {
            asyncTask.cancel(true)
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (::asyncTask.isInitialized) {
            asyncTask.cancel(true)
        }
        super.onDestroyView()
    }

    /**
     * The model is scoped to the hosting activity, so the fragment shares it with whatever else
     * that activity serves. It is created on first use, in initData.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
    }

    private lateinit var asyncTask: AsyncTask<Void, ArrayList<Contact>, ArrayList<Contact>>
    /**
     * Holds the index in listContactLog of the next row to append. It moves in steps of
     * PRE_LOAD_COUNT and is reset to 0 on each emission.
     */
    var lastListShowed = 0
    private var listContactLog: ArrayList<Contact> = arrayListOf()
    /**
     * Set while the scroll listener appends a page, so repeated onScrolled calls do not add the
     * same page twice.
     */
    var isLoading:Boolean = false

    /**
     * Shows the first page right after an emission has reset lastListShowed to 0, so the subList
     * range is always valid. An empty log gives subList(0, 0), which adds nothing and leaves
     * lastListShowed at 20.
     */
    private fun preSetListContact() {
        val endIndex:Int = if (lastListShowed + PRE_LOAD_COUNT >= listContactLog.size) listContactLog.size else lastListShowed + PRE_LOAD_COUNT
        val listItem: List<Contact> = this.listContactLog.subList(lastListShowed, endIndex).toList()
        adapterCallLog.addData(listItem)
        lastListShowed += PRE_LOAD_COUNT
    }
    companion object {
        /**
         * Sets the number of rows appended per page, both for the first page and for each
         * scroll-triggered page.
         */
        const val PRE_LOAD_COUNT = 20
    }
}
