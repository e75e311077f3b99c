/*
 * Shows a plain list of phone numbers, one TextView per row, and passes the number of a tapped row
 * to the OnItemClickListener.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * list is not copied; the adapter reads the caller's ArrayList for the count, for binding and for
 * clicks.
 */
class PhoneNumberAdapter(
        val context: Context,
        val list: ArrayList<String>,
        val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<PhoneNumberAdapter.ViewHolder>() {
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textViewPhoneNumber.setText(list.get(position))
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The number is looked up when the click happens, using the position from the
                // bind, so the listener gets whatever list holds at that index at click time.
                onItemClickListener.onClick(list.get(position))
            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_phone_number, parent, false)
        return ViewHolder(view)
    }

    interface OnItemClickListener {
        fun onClick(phoneNumber: String)
    }

    class ViewHolder : RecyclerView.ViewHolder {
        val textViewPhoneNumber: TextView

        constructor(itemView: View) : super(itemView) {
            textViewPhoneNumber = itemView.findViewById(R.id.textViewPhoneNumber)
        }
    }
}
