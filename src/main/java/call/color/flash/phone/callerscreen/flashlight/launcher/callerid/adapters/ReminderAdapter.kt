/*
 * Shows reminders with title, date and time, plus a round thumbnail built from the title's
 * initials. Each bind builds a new TextDrawable from those initials and a color taken from
 * ColorGenerator.DEFAULT, then sets it on the row's ImageView.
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
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Reminder
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.ColorGenerator
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views.TextDrawable

class ReminderAdapter(
        val context: Context,
        val listReminder: ArrayList<Reminder>

) : RecyclerView.Adapter<ReminderAdapter.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_reminder, parent, false)
        return ViewHolder(view)
    }

    /**
     * Shared by every row; a color is requested from it on each bind rather than stored per
     * reminder.
     */
    val mColorGenerator: ColorGenerator = ColorGenerator.DEFAULT
    var mDrawable: TextDrawable? = null

    override fun getItemCount(): Int {
        return listReminder.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var reminder = listReminder.get(position)

        // An empty title is shown as "No Title"; a null title throws on the !! here.
        var title = if (reminder.title!!.length == 0) "No Title" else reminder.title
        holder.titleReminder.setText(title)
        holder.textViewDate.setText(reminder.date)
        holder.textViewTime.setText(reminder.time)
        // Initials of each word of the title for the thumbnail
        var initials = StringBuffer()
        // An empty title leaves initials empty, so the thumbnail is built with no text.
        if (reminder.title!!.length > 0)
            // Splitting on single spaces yields empty pieces for repeated spaces, which the length
            // check skips; "Call  the vet" gives "Ctv".
            for (word in reminder.title!!.split(" ")) {
                if (word.length > 0) initials.append(word.substring(0, 1))
            }

        if (mColorGenerator != null) {
            val color = mColorGenerator.getRandomColor()
            // Each row gets its own drawable. mDrawable only keeps the last one built.
            mDrawable = TextDrawable.builder().buildRound(initials.toString(), color)
            holder.thumbnailImage.setImageDrawable(mDrawable)
        }

    }




    class ViewHolder : RecyclerView.ViewHolder {
        val thumbnailImage: ImageView
        val titleReminder: TextView
        val textViewDate: TextView
        val textViewTime: TextView
        constructor(itemView: View) : super(itemView) {
            thumbnailImage = itemView.findViewById(R.id.thumbnailImage)
            titleReminder = itemView.findViewById(R.id.titleReminder)
            textViewDate = itemView.findViewById(R.id.textViewDate)
            textViewTime = itemView.findViewById(R.id.textViewTime)
        }
    }
}
