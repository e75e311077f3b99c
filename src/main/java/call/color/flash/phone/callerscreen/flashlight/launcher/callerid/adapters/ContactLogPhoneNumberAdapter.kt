/*
 * Shows the call entries it is given as RecyclerView rows, each with a date, a duration and
 * call-type icons. The list passed to the constructor is used as is, and nothing here changes it,
 * so the caller must notify the adapter after altering that list. Each bind sets or resets every
 * view it touches, so a recycled row keeps nothing from the entry it showed before.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.provider.CallLog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

import com.bumptech.glide.Glide

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class ContactLogPhoneNumberAdapter(
    private val context: Context,
    private val listContactLog: ArrayList<Contact>
) : RecyclerView.Adapter<ContactLogPhoneNumberAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewDateTimeCall: TextView = itemView.findViewById(R.id.textViewDateTimeCall)
        val imageViewCallType: ImageView = itemView.findViewById(R.id.imageViewCallType)
        val imageViewCallTypeGo: ImageView = itemView.findViewById(R.id.imageViewCallTypeGo)
        val textViewDuration: TextView = itemView.findViewById(R.id.textViewDuration)
    }

    override fun getItemCount(): Int {
        return listContactLog.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contactLog = listContactLog[position]
        // A new formatter is made on each bind and uses the device's default locale and zone;
        // callDate must hold numeric epoch milliseconds, or toLong throws.
        val dateFormat = SimpleDateFormat("MM dd, HH:mm")

        val date = dateFormat.format(Date(contactLog.callDate.toLong()))
        val duration = contactLog.callDuration
        // A blank or whitespace-only duration hides the view with GONE, so the row leaves no space
        // for it; otherwise the text is the prefix followed by getCoolDuration's result.
        if (duration.trim().isNotEmpty()) {
            holder.textViewDuration.visibility = View.VISIBLE
            holder.textViewDuration.text =
                "duration: ${contactLog.getCoolDuration(contactLog.callDuration)}"
        } else {
            holder.textViewDuration.visibility = View.GONE
        }

        // A fixed prefix goes before the date, e.g. 5 March at 14:07 gives Th03 05, 14:07.
        holder.textViewDateTimeCall.text = "Th$date"
        // Call log types: 1 incoming, 2 outgoing, 3 missed; the others (voicemail, rejected,
        // blocked, ...) show no type icons.
        when (contactLog.callType.toInt()) {
            // Incoming and missed calls both get the left arrow; outgoing calls get the right one.
            CallLog.Calls.INCOMING_TYPE -> {
                Glide.with(context).load(R.drawable.ic_incomming_call)
                    .error(R.drawable.ic_incomming_call).into(holder.imageViewCallType)
                Glide.with(context).load(R.drawable.ic_arrow_left).error(R.drawable.ic_arrow_left)
                    .into(holder.imageViewCallTypeGo)
            }
            CallLog.Calls.OUTGOING_TYPE -> {
                Glide.with(context).load(R.drawable.ic_outgoming_call)
                    .error(R.drawable.ic_outgoming_call).into(holder.imageViewCallType)
                Glide.with(context).load(R.drawable.ic_arrow_right)
                    .error(R.drawable.ic_arrow_right).into(holder.imageViewCallTypeGo)
            }
            CallLog.Calls.MISSED_TYPE -> {
                Glide.with(context).load(R.drawable.ic_missed_call).error(R.drawable.ic_missed_call)
                    .into(holder.imageViewCallType)
                Glide.with(context).load(R.drawable.ic_arrow_left).error(R.drawable.ic_arrow_left)
                    .into(holder.imageViewCallTypeGo)
            }
            else -> {
                // Clearing removes icons that a recycled holder kept from an entry of another
                // type.
                Glide.with(context).clear(holder.imageViewCallType)
                Glide.with(context).clear(holder.imageViewCallTypeGo)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_contact_call_log, parent, false)
        return ViewHolder(view)
    }
}
