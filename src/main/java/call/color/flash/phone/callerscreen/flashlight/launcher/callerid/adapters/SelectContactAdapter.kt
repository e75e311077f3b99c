/*
 * Lists contacts for picking, with section header rows mixed into the same list and marked by each
 * Contact's section flag. getItemViewType picks a header or contact layout from that flag.
 * onCreateViewHolder and onBindViewHolder then fill the matching holder. The filter builds a
 * name-matched list, and publishResults swaps it into listFilter together with the query before
 * redrawing everything. Binding then highlights the query inside each contact name. Taps on
 * contact rows go to the OnClickItem callback, and header rows get no tap handling.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

class SelectContactAdapter(
    private  val context: Context,
    private val listContact: ArrayList<Contact>,
    private val onClickListener:OnClickItem
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() ,Filterable {
    /**
     * View type numbers. Header rows get 0, and any type other than SECTION_VIEW is inflated as a
     * contact row.
     */
    private var SECTION_VIEW = 0
    private val CONTENT_VIEW = 1
    /**
     * List the RecyclerView shows. It starts as the same list object passed in, and the filter
     * replaces it with either that full list or a new filtered one.
     */
    private var listFilter = listContact
    /**
     * Last published query. Binding reads it to decide whether to highlight names, and it stays
     * empty until the first filter run.
     */
    private var nameFilter  = ""
    interface OnClickItem{
        fun onClick(contact: Contact)
    }
    class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val textViewTitleHeader: TextView = itemView.findViewById(R.id.textViewTitleHeader)
    }
    class ItemViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val circleImageView: CircleImageView = itemView.findViewById(R.id.imageViewContact)
        val textViewName: TextView = itemView.findViewById(R.id.textViewContactName)
        val imageViewViewFavourite: ImageView =
            itemView.findViewById(R.id.imageViewViewFavourite)
        val textViewShortName: TextView = itemView.findViewById(R.id.textViewShortName)
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): FilterResults {
                // Runs on the filter thread: the shown list and query change in publishResults.
                // Header rows are matched by name too, so a query drops headers whose title does
                // not contain it. A null contact name throws here.
                val nameFilter = charSequence.toString()
                // An empty query hands back the full source list itself, headers included, rather
                // than a copy.
                val listFilter = if (nameFilter.isEmpty()) {
                    listContact
                } else {
                    val listNew: ArrayList<Contact> = ArrayList()
                    for (contact in listContact) {
                        if ((contact.name.lowercase()).contains(nameFilter.lowercase())) {
                            listNew.add(contact)
                        }
                    }
                    listNew
                }
                val filterResults = FilterResults()
                filterResults.values = listFilter
                return filterResults
            }

            /**
             * Shows the filtered list on the main thread, and keeps the query so onBindViewHolder
             * can highlight it.
             */
            override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
                // No list when the filtering failed: the shown list stays.
                listFilter = filterResults.values as? ArrayList<Contact> ?: return
                nameFilter = charSequence.toString()
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return listFilter.size
    }
    override fun getItemViewType(position: Int): Int {
        return if (listFilter[position].section) SECTION_VIEW else CONTENT_VIEW
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact: Contact = listFilter[position]
        // Header rows show only their title and get no click listener.
        if (holder is HeaderViewHolder) {
            holder.textViewTitleHeader.text = contact.name
            return
        }
        if (holder is ItemViewHolder) {
            val name: String = contact.name
            // A contact with an avatar string loads it as a Uri. If loading fails, the
            // bg_trasparent drawable is shown instead.
            if (contact.avatarString != null) {
                Glide.with(context).load(Uri.parse(contact.avatarString!!))
                    .error(R.drawable.bg_trasparent).into(holder.circleImageView)
            } else {
                // A recycled holder still shows the photo of the contact it showed before.
                Glide.with(context).clear(holder.circleImageView)
            }
            holder.imageViewViewFavourite.visibility =
                if (contact.favourite) View.VISIBLE else View.INVISIBLE
            holder.textViewName.text = name

            // The initials use the first character of each space-separated word. Empty pieces from
            // repeated spaces are skipped, so "Anna  Lee" gives "AL".
            val words = name.split(" ")
            // The text is reset before appending, because a recycled holder still holds the
            // previous contact's initials.
            holder.textViewShortName.text =""
            for (word in words){
                if (word.isNotEmpty()){
                    holder.textViewShortName.append(word.substring(0,1))
                }
            }
            // A query made only of spaces counts as no query here, so the name is shown plain.
            // Otherwise, the span starts at the first case-insensitive match and covers as many
            // characters as the query has. With the name "Maria" and the query "ri", the match
            // index is 2, so characters 2 to 4 ("ri") turn colorDialpad and bold.
            if (nameFilter.trim().isNotEmpty()){
                val lowerCaseName = name.lowercase()
                val lowerCaseFilter = nameFilter.lowercase()
                val indexInSearchOf: Int = lowerCaseName.indexOf(lowerCaseFilter)
                val wordToSpan: Spannable = SpannableString(name)
                wordToSpan.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.colorDialpad)),
                    indexInSearchOf,
                    indexInSearchOf + nameFilter.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                wordToSpan.setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexInSearchOf,
                    indexInSearchOf + nameFilter.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                holder.textViewName.text = wordToSpan
            }else{
                holder.textViewName.text = name
            }
            // The listener passes the contact bound to this position when the row was bound.
            holder.itemView.setOnClickListener {
                onClickListener.onClick(contact)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Headers and contacts use separate layouts and holder classes. onBindViewHolder tells
        // them apart by holder type, not by view type.
        return if (viewType == SECTION_VIEW) {
            val view = LayoutInflater.from(context)
                .inflate(R.layout.recycler_item_header_select_contact, parent, false)
            HeaderViewHolder(view)
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.recycler_item_contact_select, parent, false)
            ItemViewHolder(view)
        }
    }

}
