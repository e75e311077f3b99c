/*
 * Shows call-log entries as RecyclerView rows and routes taps on them either to the caller's
 * OnClickItemListener or, in double-tap mode, to a phone call. Rows are added through addData,
 * which notifies only the inserted range. Each non-null entry is bound with its name or number, a
 * formatted date, an avatar and call-type icons. The double-tap and big-text preferences are read
 * once, when the adapter is built. In double-tap mode one shared GestureDetector serves every row,
 * and each row's touch listener stores its entry in the contact field before passing the event on,
 * so the gesture callbacks act on the row touched last.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.CallLog
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.DialogSimDual
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ContactLogAdapter(
    private val context: Context,
    private val activity: Activity,
    private val onClickItemListener: OnClickItemListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * View type for a bound call-log row; onCreateViewHolder inflates the ads layout for any
         * other value.
         */
        const val VIEW_CONTENT = -2
    }

    /**
     * Backing list for every row; an index here is the same as the adapter position.
     */
    private val listContactLog: ArrayList<Contact> = ArrayList()
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
    interface OnClickItemListener {
        fun onClickItem(contact: Contact)
    }

    /**
     * Appends after the current end and announces only the new range: with 10 entries present and
     * 5 added, positions 10 to 14 are notified; an empty list notifies a zero-length range.
     */
    fun addData(list: List<Contact>) {
        val sizeCurrent = listContactLog.size
        listContactLog.addAll(list)
        notifyItemRangeInserted(sizeCurrent, list.size)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageViewAvatar: ImageView = itemView.findViewById(R.id.imageViewAvatar)
        val imageViewCallType: ImageView = itemView.findViewById(R.id.imageViewCallType)
        val imageViewCallTypeGo: ImageView = itemView.findViewById(R.id.imageViewCallTypeGo)
        val textViewPhoneNumber: TextView = itemView.findViewById(R.id.textViewPhoneNumber)
        val textViewDateTimeCall: TextView = itemView.findViewById(R.id.textViewDateTimeCall)
    }

    class HeaderViewHolderADS(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return listContactLog.size
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it reach the screen only
     * after a matching notify call.
     */
    fun getData(): ArrayList<Contact> {
        return listContactLog
    }

    /**
     * A non-null entry yields VIEW_CONTENT (-2); a null entry would yield its own position, which
     * is never -2, so onCreateViewHolder would give it the ads layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listContactLog[position] != null) {
            VIEW_CONTENT
        } else position
    }

    /**
     * Entry of the row touched last in double-tap mode; the touch listener sets it before each
     * event reaches the detector, and both gesture callbacks read it, so neither may run before a
     * touch.
     */
    private lateinit var contact: Contact

    val tapListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // Calls the entry's first number: KEY_SIM_CARD 0 calls makePhoneCall with true, 1
            // calls it with false, and 2 or any other value opens the SIM choice dialog; an entry
            // with no numbers shows a toast instead.
            override fun onDoubleTap(e: MotionEvent?): Boolean {
                if (contact.phoneNumber.isNotEmpty()) {
                    when (sharedPreferences.getInt("KEY_SIM_CARD", 0)) {
                        0 -> PhoneUtils.makePhoneCall(context, contact.phoneNumber[0], true)
                        1 -> PhoneUtils.makePhoneCall(context, contact.phoneNumber[0], false)
                        2 -> DialogSimDual.showDialogChooseSim(
                            activity,
                            contact.phoneNumber[0]
                        )
                        else -> DialogSimDual.showDialogChooseSim(
                            activity,
                            contact.phoneNumber[0]
                        )
                    }
                }
                else Toast.makeText(context, "No phone number exists", Toast.LENGTH_SHORT).show()
                return true
            }

            // Fires only after the detector has ruled out a second tap, so a double tap never also
            // opens the item.
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                onClickItemListener.onClickItem(contact)
                return true
            }
        }
    /**
     * Must stay below tapListener: properties initialize in declaration order, and placed above it
     * the detector would be handed a listener that is not yet set.
     */
    private val gestureDetector = GestureDetector(context, tapListener)

    /**
     * Both flags are read once; a later change to these preferences takes effect only in a newly
     * built adapter.
     */
    private val isDoubleTap = sharedPreferences.getBoolean("KEY_DOUBLE_TAP", false)
    private val isBigText = sharedPreferences.getBoolean("KEY_BIG_TEXT", false)

    /**
     * Returns false when there is no active network, otherwise whether that network is connected.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return if (connectivityManager.activeNetworkInfo == null) {
            false
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo;
            activeNetworkInfo!!.isConnected
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only call-log rows are bound; ads holders keep their inflated layout as is.
        if (holder is ViewHolder) {
            val contactLog = listContactLog[position]
            // A name of only whitespace counts as empty, so the first phone number, if any, is
            // shown instead.
            holder.textViewPhoneNumber.text =
                if (contactLog.name.trim().isNotEmpty()) contactLog.name else contactLog.phoneNumber.getOrElse(0) { "" }
            if (isBigText) holder.textViewPhoneNumber.textSize = 20f

            // callDate is parsed as epoch milliseconds, so a non-numeric string throws; the date
            // is formatted in the device's default locale and zone after a fixed prefix, e.g. 5
            // March at 14:07 gives Th03 05, 14:07.
            val timeString =
                "Th" + SimpleDateFormat("MM dd, HH:mm").format(
                    Date(contactLog.callDate.toLong())
                )
            val imagePath = contactLog.avatarString
            // A null or empty path skips the load and clears the photo a recycled holder still
            // shows.
            if (!imagePath.isNullOrEmpty()) {
                val uri = Uri.parse(imagePath)
                // If the load fails, bg_trasparent is shown in place of the avatar.
                Glide.with(context)
                    .load(uri)
                    .error(R.drawable.bg_trasparent)
                    .into(holder.imageViewAvatar)
            } else {
                Glide.with(context).clear(holder.imageViewAvatar)
            }

            holder.textViewDateTimeCall.text = timeString
            // Only incoming, outgoing and missed calls get type icons; the others (voicemail, rejected,
            // blocked, ...) show no type icons.
            when (contactLog.callType.toInt()) {
                // Incoming and missed calls share the left arrow; outgoing calls use the right
                // arrow.
                CallLog.Calls.INCOMING_TYPE -> {
                    Glide.with(context)
                        .load(R.drawable.ic_incomming_call).error(R.drawable.ic_incomming_call)
                        .into(holder.imageViewCallType)
                    Glide.with(context)
                        .load(R.drawable.ic_arrow_left).error(R.drawable.ic_arrow_left)
                        .into(holder.imageViewCallTypeGo)
                }
                CallLog.Calls.OUTGOING_TYPE -> {
                    Glide.with(context)
                        .load(R.drawable.ic_outgoming_call).error(R.drawable.ic_outgoming_call)
                        .into(holder.imageViewCallType)
                    Glide.with(context)
                        .load(R.drawable.ic_arrow_right).error(R.drawable.ic_arrow_right)
                        .into(holder.imageViewCallTypeGo)
                }
                CallLog.Calls.MISSED_TYPE -> {
                    Glide.with(context)
                        .load(R.drawable.ic_missed_call).error(R.drawable.ic_missed_call)
                        .into(holder.imageViewCallType)
                    Glide.with(context)
                        .load(R.drawable.ic_arrow_left).error(R.drawable.ic_arrow_left)
                        .into(holder.imageViewCallTypeGo)
                }
                else -> {
                    // Clearing matters because holders are recycled; without it a row could keep
                    // the icons of an entry bound earlier.
                    Glide.with(context).clear(holder.imageViewCallType)
                    Glide.with(context).clear(holder.imageViewCallTypeGo)
                }
            }

            // The touch listener returns true for every event, which consumes it, so only the
            // gesture detector tells a single tap from a double tap; without double-tap mode a
            // plain click opens the entry.
            if (isDoubleTap) {
                holder.itemView.setOnTouchListener { _, event ->
                    contact = contactLog
                    gestureDetector.onTouchEvent(event)
                    true
                }
            } else {
                holder.itemView.setOnClickListener {
                    // Captures this binding's entry, so a recycled holder reports the entry it was
                    // bound to most recently.
                    onClickItemListener.onClickItem(contactLog)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // VIEW_CONTENT gets the call-log row layout; any other type gets the ads layout, which
        // onBindViewHolder leaves unbound.
        return if (viewType == VIEW_CONTENT) {
            val view: View = LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_contact_log, parent, false)
            ViewHolder(view)
        } else {
            val view: View = LayoutInflater.from(context).inflate(R.layout.ads_file, parent, false)
            HeaderViewHolderADS(view)
        }
    }

}
