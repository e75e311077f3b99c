/*
 * Lists phone numbers, each row showing the number with a call icon and an SMS icon. Both icons
 * report to the single OnClickItemListener callback and are told apart by the isCall flag, so the
 * caller decides whether to dial or send a message.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * list is not copied; every bind and count reads the caller's ArrayList, and rows are inflated
 * from recycler_item_layout_phone.
 */
class PhoneAdapter(
        val context: Context,
        val list: ArrayList<String>,
        val onClickItemListener: OnClickItemListener
) : RecyclerView.Adapter<PhoneAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_layout_phone, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The number is read once here and captured by both click handlers, so a click sends the
        // value shown when the row was bound.
        var phone = list.get(position)
        holder.textViewNumberPhoneInfo.text = phone
        holder.imageViewCallPhone.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // true marks the call icon; the SMS icon below passes false.
                onClickItemListener.onClick(phone,true)
            }

        })
        holder.imageViewSms.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onClickItemListener.onClick(phone,false)
            }

        })

    }

    interface OnClickItemListener {
        fun onClick(phone: String, isCall: Boolean)
    }

    class ViewHolder : RecyclerView.ViewHolder {

        val textViewNumberPhoneInfo: TextView
        val imageViewSms: ImageView
        val imageViewCallPhone: ImageView

        constructor(itemView: View) : super(itemView) {
            textViewNumberPhoneInfo = itemView.findViewById(R.id.textViewNumberPhoneInfo)
            imageViewCallPhone = itemView.findViewById(R.id.imageViewCallPhone)
            imageViewSms = itemView.findViewById(R.id.imageViewSms)
        }
    }
}
