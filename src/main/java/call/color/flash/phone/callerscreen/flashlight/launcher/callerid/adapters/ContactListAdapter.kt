/*
 * Shows contacts in a RecyclerView, mixing section header rows, ad rows and contact rows, and lets
 * them be filtered by name or by phone number. addData appends to the master list listContact. The
 * filter builds a matching list and publishes it into listFilter, which drives item count, view
 * types and binding. publishResults also stores the query, which onBindViewHolder uses to
 * highlight the match. Taps either go straight to the OnClickItem callback or, in double-tap mode,
 * through a shared GestureDetector, where a double tap places a call.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.DialogSimDual
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

/**
 * activity is needed only for the SIM choice dialog; onClickListener receives the contact on a
 * single tap or click.
 */
class ContactListAdapter constructor(
    val context: Context,
    val activity: Activity,
    val onClickListener: OnClickItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Master list in insertion order, including header and ad items; the filter reads it but never
     * changes it.
     */
    private val listContact = ArrayList<Contact>()
    private val sharedPreferences = context.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
    /**
     * Set by the touch listener just before an event goes to gestureDetector, so the gesture
     * callbacks act on the last touched row; reading it before any touch throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contact :Contact



    /**
     * Both settings are read once when the adapter is built; a later change only takes effect in a
     * new adapter.
     */
    private val isDoubleTap = sharedPreferences.getBoolean("KEY_DOUBLE_TAP",false)
    private val isBigText = sharedPreferences.getBoolean("KEY_BIG_TEXT", false)
    val tapListener = object : GestureDetector.SimpleOnGestureListener() {
        // GestureDetector confirms a single tap only after ruling out a double tap, so in this
        // mode a plain tap reaches the callback slightly later.
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            onClickListener.onClick(contact)
            return true
        }

        override fun onDoubleTap(e: MotionEvent?): Boolean {
            if (contact.phoneNumber.isNotEmpty()) {
                // The SIM setting is read again on every double tap, and only the first number is
                // dialled: 0 and 1 call makePhoneCall with true and false, and any other value
                // shows the SIM choice dialog.
                when (sharedPreferences.getInt("KEY_SIM_CARD", 0)) {
                    0 -> {
                        PhoneUtils.makePhoneCall(context, contact.phoneNumber[0], true)
                    }
                    1 -> {
                        PhoneUtils.makePhoneCall(context, contact.phoneNumber[0], false)
                    }
                    2 -> {
                        DialogSimDual.showDialogChooseSim(activity, contact.phoneNumber[0])
                    }
                    else -> {
                        DialogSimDual.showDialogChooseSim(activity, contact.phoneNumber[0])
                    }
                }
            } else {
                Toast.makeText(context, "No phone number exists", Toast.LENGTH_SHORT).show()
            }
            return true
        }
    }
    private val gestureDetector = GestureDetector(context, tapListener)
    /**
     * getItemViewType returns these values and onCreateViewHolder maps them back to holders.
     */
    val SECTION_ADS = 2
    val CONTENT_VIEW = 1
    var SECTION_VIEW = 0

    /**
     * Starts as the same object as listContact, and becomes it again whenever the query is empty;
     * otherwise it is a separate list. addData relies on this identity check.
     */
    private var listFilter = listContact

    // Removes all section header items from the displayed list
    fun removeSections() {
        // Walking backwards keeps indexes not yet visited stable: for [header, A, header, B] index
        // 2 and then index 0 are removed. When listFilter is listContact the headers leave the
        // master list too.
        for (i in listFilter.size - 1 downTo 0) {
            if (listFilter[i].section == true) {
                listFilter.removeAt(i)
            }
        }
    }


    /**
     * With 10 items already present, adding 5 notifies an insertion at index 10 with count 5.
     */
    fun addData(list: List<Contact>) {
        val index = listContact.size
        listContact.addAll(list)
        // A filtered list shown in its place does not grow, so nothing is inserted in it.
        if (listFilter === listContact) notifyItemRangeInserted(index, list.size)
    }

    /**
     * Returns the shown list itself, so changes made by the caller change what the adapter shows.
     */
    fun getData() = listFilter


    var numberFilter = ""
    var nameFilter = ""

    var isFilterNumber = false

    /**
     * The mode is captured here, so isFilterNumber must be set before getFilter() is called, not
     * only before filter().
     */
    override fun getFilter(): Filter {
        // Read on the main thread, so the result is published in the mode it was filtered in.
        val isFilterNumber = isFilterNumber
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Runs on the filter thread: the shown list and queries change in publishResults.
                val listFilter: ArrayList<Contact>
                // Number mode compares, ignoring case, against the first phone number only: a
                // contact whose query appears only in a second number, or who has no number, is
                // left out.
                if (isFilterNumber) {
                    val numberFilter = charSequence.toString()
                    // An empty query returns the master list itself, which restores the full list
                    // including headers.
                    listFilter = if (numberFilter.isEmpty()) {
                        listContact
                    } else {
                        val filterList = ArrayList<Contact>()
                        for (contact in listContact) {
                            if (contact.phoneNumber.isNotEmpty()) {
                                if (contact.phoneNumber[0].lowercase().contains(numberFilter.lowercase())) {
                                    filterList.add(contact)
                                }
                            }
                        }
                        filterList
                    }
                } else {
                    // Name mode compares, ignoring case, against the name alone, so header and ad
                    // items stay only when their own name contains the query.
                    val nameFilter = charSequence.toString()
                    listFilter = if (nameFilter.isEmpty()) {
                        listContact
                    } else {
                        val filterList = ArrayList<Contact>()
                        for (contact in listContact) {
                            if (contact.name.lowercase().contains(nameFilter.lowercase())) {
                                filterList.add(contact)
                            }
                        }
                        filterList
                    }
                }

                val filterResults = FilterResults()
                filterResults.values = listFilter
                return filterResults
            }

            /**
             * Shows the filtered list on the main thread, together with the query it highlights.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // No list when the filtering failed: the shown list stays.
                listFilter = filterResults.values as? ArrayList<Contact> ?: return
                // Only the filter in use is highlighted.
                numberFilter = if (isFilterNumber) charSequence.toString() else ""
                nameFilter = if (isFilterNumber) "" else charSequence.toString()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount() = listFilter.size

    override fun getItemViewType(position: Int): Int {
        return when {
            // The section flag is checked before the ads flag, and a flag that is not true counts
            // as false.
            listFilter[position].section == true -> {
                SECTION_VIEW
            }
            listFilter[position].ads == true -> {
                SECTION_ADS
            }
            else -> {
                CONTENT_VIEW
            }
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (connectivityManager.getActiveNetworkInfo() != null) {
            if (connectivityManager.getActiveNetworkInfo()!!.isConnected()) {
                return true
            }
        }
        return false
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemContact = listFilter[position]
        when (holder) {
            is HeaderViewHolder -> {
                // A header row shows the item's name as its title.
                holder.textViewTitleHeader.text = itemContact.name
            }
            is ItemViewHolder -> {
                val name = itemContact.name
                val avatarString = itemContact.avatarString
                if (avatarString != null) {
                    // If the URI fails to load, Glide shows the transparent drawable instead.
                    Glide.with(context).load(Uri.parse(avatarString)).error(R.drawable.bg_trasparent).into(holder.circleImageView)
                } else {
                    // A recycled holder still shows the photo of the contact it showed before.
                    Glide.with(context).clear(holder.circleImageView)
                }
                holder.imageViewViewFavourite.visibility = if (itemContact.favourite) View.VISIBLE else View.INVISIBLE
                holder.textViewName.text = name
                // The size is only set when the option is on; otherwise the layout's size stays.
                if(isBigText){
                    holder.textViewName.textSize = 20f
                }
                // Initials come from the first character of each space-separated word: "Ann  Lee"
                // splits into "Ann", "" and "Lee", the empty word is skipped, and the result is
                // "AL".
                holder.textViewShortName.text = ""
                for (word in name.split(" ")) {
                    if (word.isNotEmpty()) {
                        holder.textViewShortName.append(word.substring(0, 1))
                    }
                }

                // Highlight the part of the name that matches the name filter
                if (nameFilter.trim().isNotEmpty()) {
                    // The match is found ignoring case, then colour and bold cover
                    // nameFilter.length characters from it: for name "Maria" and filter "ar" the
                    // start is 1 and the span covers 1 to 3.
                    val startIndex = name.lowercase().indexOf(nameFilter.lowercase())
                    val spannableString = SpannableString(name)
                    spannableString.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.colorDialpad)),
                        startIndex,
                        startIndex + nameFilter.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + nameFilter.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.textViewName.setText(spannableString)
                } else {
                    holder.textViewName.text = name
                }

                // Highlight the part of the phone number that matches the number filter
                val phoneNumber = itemContact.phoneNumber.getOrElse(0) { "" }
                if (numberFilter.trim().isNotEmpty()) {
                    // Here the search is case-sensitive: for number "0123456" and filter "345" the
                    // start is 3 and the span covers 3 to 6.
                    val startIndex = phoneNumber.indexOf(numberFilter)
                    val spannableString = SpannableString(phoneNumber)
                    spannableString.setSpan(
                        ForegroundColorSpan(context.resources.getColor(R.color.colorDialpad)),
                        startIndex,
                        startIndex + numberFilter.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + numberFilter.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    holder.textViewPhoneNumber.setText(spannableString)
                } else {
                    holder.textViewPhoneNumber.text = phoneNumber
                }

                // The listener returns true for every event, so the row's own click handling never
                // runs. It stores the row's contact first because the gesture callbacks receive no
                // position.
                if (isDoubleTap) {
                    holder.itemView.setOnTouchListener(object : View.OnTouchListener {
                        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                            contact = itemContact
                            gestureDetector.onTouchEvent(event)
                            return true
                        }
                    })
                }else{
                    // In normal mode the bound item is passed straight to the callback, so no
                    // shared field is involved.
                    holder.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            onClickListener.onClick(itemContact)
                        }

                    })
                }
            }
        }
    }

    /**
     * Any type other than the section and ad values produces a contact row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == SECTION_VIEW) {
            val view = LayoutInflater.from(context).inflate(R.layout.recycler_item_header_contact, parent, false)
            return HeaderViewHolder(view)
        } else if (viewType == SECTION_ADS) {
            val view = LayoutInflater.from(context).inflate(R.layout.ads_file, parent, false)
            return HeaderViewHolderADS(view)
        }
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_item_contact, parent, false)
        return ItemViewHolder(view)
    }

    /**
     * Views are looked up once per holder; each !! fails at creation if the layout lacks that id.
     */
    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewShortName = itemView.findViewById<TextView>(R.id.textViewShortName)!!
        val textViewName = itemView.findViewById<TextView>(R.id.textViewName)!!
        val textViewPhoneNumber = itemView.findViewById<TextView>(R.id.textViewPhoneNumber)!!
        val circleImageView = itemView.findViewById<CircleImageView>(R.id.circleImageView)!!
        val imageViewViewFavourite = itemView.findViewById<ImageView>(R.id.imageViewFavourite)!!
        val avatarLayout = itemView.findViewById<RelativeLayout>(R.id.aaa)!!

        fun getItemView(): View = itemView
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewTitleHeader = itemView.findViewById<TextView>(R.id.textViewTitleHeader)!!
    }

    /**
     * Holds no views; onBindViewHolder has no branch for it, so an ad row stays as inflated.
     */
    class HeaderViewHolderADS(itemView: View) : RecyclerView.ViewHolder(itemView)


    /**
     * Receives the tapped row's Contact on a single tap or a click.
     */
    interface OnClickItem {
        fun onClick(contact: Contact)
    }


}
