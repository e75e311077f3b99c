/*
 * Renders a flat list where entries flagged section become header rows showing only the name, and
 * the rest become contact rows. Selection lives in each contact's isChoice field, which this
 * adapter and the owner of listContact share. A tap clears every entry's flag, then sets or clears
 * the tapped one, redraws everything and reports the contact to onClickItem.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.merge

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

/** The contacts to merge into the opened one, with letter headers; one can be chosen at a time. */
class ContactMergeListAdapter(
    private val context: Context, private val listContact: ArrayList<Contact>, private val onClickItem: OnClickItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * View-type ids: getItemViewType returns them and onCreateViewHolder picks a layout by them.
     */
    private val SECTION_VIEW = 0
    private val CONTENT_VIEW = 1

    override fun getItemCount(): Int = listContact.size

    override fun getItemViewType(position: Int): Int = if (listContact[position].section) SECTION_VIEW else CONTENT_VIEW

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact = listContact[position]
        if (holder is HeaderViewHolder) {
            holder.textViewTitleHeader.text = contact.name
            return
        }
        if (holder is ItemViewHolder) {
            // Glide is called only when there is an avatar string; a failed load shows the
            // transparent drawable.
            if (contact.avatarString != null) {
                Glide.with(context).load(Uri.parse(contact.avatarString)).error(R.drawable.bg_trasparent)
                    .into(holder.circleImageView)
            }
            holder.imageViewViewFavourite.visibility = if (contact.favourite) View.VISIBLE else View.INVISIBLE
            holder.radioButtonChoice.isChecked = contact.isChoice
            holder.textViewName.text = contact.name
            // Initials are rebuilt on every bind: the text is cleared, then the first letter of
            // each space-separated word is appended. Empty pieces from double spaces are skipped,
            // so "Ann  Lee" gives "AL".
            holder.textViewShortName.text = ""
            for (word in contact.name.split(" ")) {
                if (word.isNotEmpty()) holder.textViewShortName.append(word.substring(0, 1))
            }
            holder.itemView.setOnClickListener {
                // Read before clearing, since clearing also resets the tapped contact. Tapping the
                // chosen row deselects it; tapping another selects only that one. The callback
                // gets the contact either way, so it reads isChoice to tell the two apart.
                val isSelect = !contact.isChoice
                listContact.forEach { it.isChoice = false }
                contact.isChoice = isSelect
                notifyDataSetChanged()
                onClickItem.onClick(contact)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == SECTION_VIEW) {
            HeaderViewHolder(inflater.inflate(R.layout.recycler_item_header_select_contact, parent, false))
        } else {
            ItemViewHolder(inflater.inflate(R.layout.recycler_item_contact_block, parent, false))
        }
    }

    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The !! makes a layout without these ids fail when the holder is created rather than
         * later.
         */
        val textViewTitleHeader = itemView.findViewById<TextView>(R.id.textViewTitleHeader)!!
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewShortName = itemView.findViewById<TextView>(R.id.textViewShortName)!!
        val textViewName = itemView.findViewById<TextView>(R.id.textViewName)!!
        val circleImageView = itemView.findViewById<CircleImageView>(R.id.circleImageView)!!
        val imageViewViewFavourite = itemView.findViewById<ImageView>(R.id.imageViewViewFavourite)!!
        val radioButtonChoice = itemView.findViewById<RadioButton>(R.id.radioButtonChoice)!!
    }

    interface OnClickItem {
        fun onClick(contact: Contact)
    }
}
