/*
 * Shows ringtones as rows, each with a radio button to choose it and an icon to preview it. Each
 * item's isChoice and isPlay flags hold that state. lastChosen and lastPlayed record which row
 * holds each flag, so a tap on another row can clear it and rebind both rows. Preview taps also
 * drive the one Ringtone kept in playingRingtone.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.content.Context
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Ringtones

class RingtonesAdapter(
    val context: Context,
    val listRingtone: ArrayList<Ringtones>,
    private val initialChoice: Int
) : RecyclerView.Adapter<RingtonesAdapter.ViewHolder>() {
    /**
     * Ringtone started by the latest preview tap that played one. It is unset until the first
     * preview tap, so the click handler checks isInitialized before stopping it.
     */
    private lateinit var playingRingtone: Ringtone
    /**
     * Index of the chosen row, seeded from initialChoice; it must be a valid index because a click
     * clears that row.
     */
    var lastChosen = initialChoice
    /**
     * Row whose play flag was set last. It starts at row 0, so the first preview tap on another
     * row clears row 0's flag.
     */
    var lastPlayed = 0

    override fun getItemCount(): Int {
        return listRingtone.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ringtone = listRingtone[position]
        holder.textViewNameRingtone.text = ringtone.title
        holder.radioButtonChoice.isChecked = ringtone.isChoice
        // The preview icon is tinted colorDialpad while its row is playing and white otherwise.
        holder.imageViewVoiceRingtone.setColorFilter(
            if (ringtone.isPlay) context.resources.getColor(R.color.colorDialpad)
            else context.resources.getColor(R.color.colorWhite)
        )
        // A tap flips the row's choice, and a tap on a different row also clears the old one. With
        // lastChosen 2, tapping row 5 checks row 5, clears row 2, rebinds both and sets lastChosen
        // to 5. Tapping row 5 again unchecks it and leaves no row chosen, while lastChosen stays
        // 5.
        holder.itemView.setOnClickListener {
            listRingtone[position].isChoice = !listRingtone[position].isChoice
            if (position != lastChosen) {
                listRingtone[lastChosen].isChoice = false
                notifyItemChanged(lastChosen)
                lastChosen = position
            }
            notifyItemChanged(position)
        }
        holder.imageViewVoiceRingtone.setOnClickListener {
            listRingtone[position].isPlay = !listRingtone[position].isPlay
            if (position != lastPlayed) {
                listRingtone[lastPlayed].isPlay = false
                notifyItemChanged(lastPlayed)
                lastPlayed = position
            }
            notifyItemChanged(position)
            // Each later tap stops the current sound first and starts the tapped row's ringtone
            // only if its flag is now on, so tapping the playing row silences it. The first tap
            // always starts playback.
            if (::playingRingtone.isInitialized) {
                playingRingtone.stop()
                if (listRingtone[position].isPlay) {
                    playingRingtone =
                        RingtoneManager.getRingtone(context, Uri.parse(ringtone.uriToString))
                    playingRingtone.play()
                }
            } else {
                playingRingtone =
                    RingtoneManager.getRingtone(context, Uri.parse(ringtone.uriToString))
                playingRingtone.play()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.recycler_item_layout_ringtone, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val textViewNameRingtone: TextView = itemView.findViewById(R.id.textViewNameRingtone)
        val radioButtonChoice: RadioButton = itemView.findViewById(R.id.radioButtonChoice)
        val imageViewVoiceRingtone: ImageView =
            itemView.findViewById(R.id.imageViewVoiceRingtone)
    }
}
