/*
 * Shows contacts in a RecyclerView as section header rows and selectable contact rows, and narrows
 * them by name. The adapter keeps the full list and a shown list. getFilter builds a
 * case-insensitive subset off the main thread, and publishResults swaps in that subset and the
 * query. onBindViewHolder reads the stored query to highlight the matched part of each name.
 * Tapping a contact row flips isChoice on the Contact object itself, rebinds that row and reports
 * the new state through OnClickItem.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Locale

/**
 * The passed list is used as is, not copied, so isChoice changes made here show up in the caller's
 * Contact objects.
 */
class SelectContactBlockAdapter(private val context: Context, private val listContact:ArrayList<Contact>,private val onClickListener:OnClickItem) :RecyclerView.Adapter<RecyclerView.ViewHolder>(),Filterable{
    private val SECTION_VIEW = 0
    private val CONTENT_VIEW = 1
    /**
     * Starts as the very same list object as listContact, so with no query the full list is shown.
     */
    private var listFilter:ArrayList<Contact> = listContact
    /**
     * The last published query. While it is blank, names are shown without a highlight.
     */
    private var nameFilter: String = ""

    override fun getItemCount(): Int {
        return listFilter.size
    }

    /**
     * A contact flagged section is drawn as a header row; every other contact is drawn as a
     * content row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (listFilter[position].section) SECTION_VIEW else CONTENT_VIEW
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val contact=listFilter[position]
        if(holder is HeaderViewHolder){
            holder.textViewTitleHeader.text =contact.name
            return
        }
        if(holder is ItemViewHolder){
            val name = contact.name

            if (contact.avatarString != null) {
                Glide.with(context)
                    .load(Uri.parse(contact.avatarString))
                    .error(R.drawable.bg_trasparent)
                    .into(holder.circleImageView)
            } else {
                // A recycled holder still shows the photo of the contact it showed before.
                Glide.with(context).clear(holder.circleImageView)
            }
            holder.imageViewViewFavourite.visibility = if (contact.favourite) View.VISIBLE else View.INVISIBLE
            holder.radioButtonChoice.isChecked=contact.isChoice
            holder.textViewName.text = name
            // The initials are rebuilt on each bind from the first character of each
            // space-separated word, so "Ann Lee" gives "AL". Empty pieces from double spaces are
            // skipped.
            holder.textViewShortName.text = ""
            for (item in name.split(" ")) {
                if (item.isNotEmpty()) holder.textViewShortName.append(item.substring(0, 1))
            }
            if (nameFilter.trim().isNotEmpty()) {
                // The match is case-insensitive and highlights the first occurrence. For "Ann Lee"
                // with filter "lee", startIndex is 4 and the span covers 4 to 7.
                val startIndex = name.lowercase(Locale.getDefault()).indexOf(nameFilter.lowercase(Locale.getDefault()))
                val spannableName = SpannableString(name)
                spannableName.setSpan(
                    ForegroundColorSpan(context.resources.getColor(R.color.colorDialpad)),
                    startIndex, startIndex + nameFilter.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannableName.setSpan(StyleSpan(Typeface.BOLD), startIndex, startIndex + nameFilter.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                holder.textViewName.text = spannableName
            } else {
                holder.textViewName.text = name
            }
            // A new listener is set on each bind, so it captures this row's contact and position.
            holder.itemView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    val isSelect=!contact.isChoice
                    contact.isChoice=isSelect
                    // Rebinding the row redraws the radio button from the flipped isChoice.
                    notifyItemChanged(position)
                    // The listener gets the value just stored on the contact, true when the row
                    // became selected.
                    onClickListener.onClick(contact,isSelect)
                }
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if(viewType==SECTION_VIEW){
            HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_header_select_contact,parent,false))
        }else{
            ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_contact_block,parent,false))
        }
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence): Filter.FilterResults {
                // Runs on the filter thread: the shown list and query change in publishResults.
                val nameFilter = charSequence.toString()
                // An empty query hands back the full list object itself. Any other query builds a
                // new list, in the original order, of the entries whose lowercased name contains
                // the lowercased query. Header rows are matched by name in the same way, so a
                // header stays only if its own title matches.
                val listFilter = if (nameFilter.isEmpty()) {
                    listContact
                } else {
                    val arrayList = ArrayList<Contact>()
                    for (model in listContact) {
                        if (model.name.lowercase(Locale.getDefault()).contains(nameFilter.lowercase(Locale.getDefault()))) {
                            arrayList.add(model)
                        }
                    }
                    arrayList
                }
                val filterResults = Filter.FilterResults()
                filterResults.values=listFilter
                return filterResults
            }
            override fun publishResults(charSequence: CharSequence, filterResults: Filter.FilterResults) {
                // On the main thread; no list when the filtering failed, and the shown list stays.
                listFilter = filterResults.values as? ArrayList<Contact> ?: return
                // Set before notifyDataSetChanged, so the rows rebound next are highlighted with
                // this query.
                nameFilter = charSequence.toString()
                // The shown list can change in any way, so every row is rebound.
                notifyDataSetChanged()
            }
        }
    }
    class HeaderViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        /**
         * findViewById gives null when the layout has no such id, and the !! then throws while the
         * holder is created.
         */
        val textViewTitleHeader=itemView.findViewById<TextView>(R.id.textViewTitleHeader)!!
    }
    class ItemViewHolder(itemView: View):RecyclerView.ViewHolder(itemView){
        val textViewShortName=itemView.findViewById<TextView>(R.id.textViewShortName)!!
        val textViewName = itemView.findViewById<TextView>(R.id.textViewName)!!
        val circleImageView = itemView.findViewById<CircleImageView>(R.id.circleImageView)!!
        val imageViewViewFavourite=itemView.findViewById<ImageView>(R.id.imageViewViewFavourite)!!
        val radioButtonChoice=itemView.findViewById<RadioButton>(R.id.radioButtonChoice)!!
    }
    /**
     * Called after the flip, with the contact and its new isChoice value.
     */
    interface OnClickItem{
        fun onClick(contact: Contact,isChoice:Boolean)
    }
}
