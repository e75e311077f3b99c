/*
 * Binds each rating in the list to one inflated row: the author's name, one line with the score
 * and relative time, the review text, and the author's photo loaded through Glide. The adapter
 * keeps the list it was given rather than a copy, so changes to that list show only after the
 * owner notifies the adapter.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.PlaceUserRating
import com.bumptech.glide.Glide

/** The reviews of a place: author, photo, rating, when, and the text. */
class PlaceUserRatingAdapter(private val context: Context, private val ratings: ArrayList<PlaceUserRating>) :
    RecyclerView.Adapter<PlaceUserRatingAdapter.ViewHolder>() {

    override fun getItemCount(): Int = ratings.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_item_user_rating, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val rating = ratings[position]
        holder.textViewAuthor.text = rating.authorName
        // Joins the rating's own toString, a star character, two spaces and the relative time into
        // one text.
        holder.textViewRating.text = rating.rating.toString() + " \u2605  " + rating.relativeTime
        holder.textViewReview.text = rating.text
        // If the photo fails to load, bg_trasparent is shown in its place. Glide ties the request
        // to the given context's lifecycle.
        Glide.with(context).load(rating.profilePhotoUrl).error(R.drawable.bg_trasparent).into(holder.imageViewAuthor)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageViewAuthor: ImageView = itemView.findViewById(R.id.imageViewAuthor)
        val textViewAuthor: TextView = itemView.findViewById(R.id.textViewAuthor)
        val textViewRating: TextView = itemView.findViewById(R.id.textViewRating)
        val textViewReview: TextView = itemView.findViewById(R.id.textViewReview)
    }
}
