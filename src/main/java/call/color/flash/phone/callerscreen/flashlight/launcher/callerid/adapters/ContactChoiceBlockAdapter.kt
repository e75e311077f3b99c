/*
 * Binds a list of Contact records to rows of recycler_item_contact_choice. Each row shows the
 * contact's photo loaded through Glide, a favourite mark, the full name and initials built from
 * that name. The adapter only reads the list it is given and sets no click or selection handling.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Rows are read from listContact by index on each bind, so after changing the list the caller must
 * use the adapter's notify methods for the rows to update.
 */
class ContactChoiceBlockAdapter(val context: Context, val listContact:ArrayList<Contact> ) : RecyclerView.Adapter<ContactChoiceBlockAdapter.ViewHolder>() {


    override fun getItemCount(): Int {
        return listContact.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contact = listContact[position]
        // avatarString is parsed as a Uri, and a failed load shows bg_trasparent instead.
        if (contact.avatarString!=null){
            Glide.with(context)
                .load(Uri.parse(contact.avatarString!!))
                .error(R.drawable.bg_trasparent)
                .into(holder.circleImageView)
        } else {
            // A recycled holder still shows the photo of the contact it showed before.
            Glide.with(context).clear(holder.circleImageView)
        }
        // INVISIBLE rather than GONE keeps the icon's space, so names line up whether or not the
        // mark shows.
        holder.imageViewViewFavourite.visibility = if (contact.favourite)View.VISIBLE else View.INVISIBLE
        holder.textViewName.text = contact.name
        // Cleared first because the holder may carry initials from an earlier row and the loop
        // below only appends.
        holder.textViewShortName.text = ""
        // Initials: first letter of each word in the name
        for (word in contact.name.split(" ")){
            // Consecutive spaces give empty words, which are skipped: "Ann  Lee" splits into
            // "Ann", "" and "Lee", giving "AL".
            if (word.length>0){
                holder.textViewShortName.append(word.substring(0,1))
            }
        }
        holder.textViewName.text = contact.name

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_item_contact_choice, parent,false)
        return ViewHolder(view)
    }


    class ViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each lookup is forced non-null, so the layout must hold all four ids or creating the
         * holder throws.
         */
        val textViewShortName: TextView = itemView.findViewById<TextView>(R.id.textViewShortName)!!
        val textViewName: TextView = itemView.findViewById<TextView>(R.id.textViewName)!!
        val circleImageView: CircleImageView = itemView.findViewById<CircleImageView>(R.id.circleImageView)!!
        val imageViewViewFavourite: ImageView = itemView.findViewById<ImageView>(R.id.imageViewViewFavourite)!!
    }
}
