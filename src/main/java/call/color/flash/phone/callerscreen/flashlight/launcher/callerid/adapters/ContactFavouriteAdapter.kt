/*
 * Shows favourite contacts in a list whose first two rows are special. Row 0 is a fixed supporter
 * entry. Row 1 is either an ordinary contact row or a highlighted view-me entry, chosen by
 * isHideMe. Other rows show an avatar and name and react either to a plain click or, when the
 * KEY_DOUBLE_TAP preference is on, to a GestureDetector that tells single taps from double taps.
 * In that mode the row's touch listener stores the touched contact and position in adapter fields,
 * which the gesture callbacks then read. A single tap reports the contact to OnItemClickListener.
 * A double tap places a call or shows a SIM chooser according to KEY_SIM_CARD.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.adapters

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.DialogSimDual
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import com.bumptech.glide.Glide
import de.hdodenhof.circleimageview.CircleImageView

class ContactFavouriteAdapter(
    private val listContactFavourite: ArrayList<Contact>,
    private val context: Context,
    private val activity: Activity,
    private val onItemClickListener: OnItemClickListener,
    private val isHideMe: Boolean
) : RecyclerView.Adapter<ContactFavouriteAdapter.ViewHolder>() {
    /**
     * Contact of the row last touched in double-tap mode. It is set by the touch listener before
     * the event reaches gestureDetector, so the tap callbacks act on that row.
     */
    private lateinit var contact: Contact
    /**
     * The preferences file "SETITNG_NAME" supplies the SIM choice on every double tap and the two
     * display flags once at construction.
     */
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
    /**
     * Position of the row last touched. onBindViewHolder's parameter of the same name hides it
     * there, hence this.position in the touch listeners.
     */
    private var position: Int = 0
    val tapListener: GestureDetector.SimpleOnGestureListener =
        object : GestureDetector.SimpleOnGestureListener() {
            // This fires only after the double-tap timeout passes without a second tap, so a
            // single tap is reported later than a plain click would be.
            override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                onItemClickListener.onItemClick(contact)
                return true
            }

            override fun onDoubleTap(e: MotionEvent?): Boolean {
                when (position){
                    0 -> {
                        Toast.makeText(context, "099999999", Toast.LENGTH_SHORT).show()

                    }
                    1 -> {
                        // On row 1 a call is placed only when isHideMe is set; otherwise a toast
                        // is shown instead.
                        if (isHideMe){
                            if (contact.phoneNumber.isNotEmpty()) {
                                // KEY_SIM_CARD defaults to 0. A value of 0 calls
                                // PhoneUtils.makePhoneCall with true, 1 calls it with false, and 2
                                // or any other stored value opens DialogSimDual's chooser. Only
                                // the first number, phoneNumber[0], is used.
                                when (sharedPreferences.getInt("KEY_SIM_CARD",0)){
                                    0 -> {
                                                PhoneUtils.makePhoneCall(context,contact.phoneNumber[0],true)
                                            }
                                    1 -> {
                                                PhoneUtils.makePhoneCall(context,contact.phoneNumber[0],false)
                                            }
                                    2 -> {
                                                DialogSimDual.showDialogChooseSim(activity,contact.phoneNumber[0])
                                            }
                                    else -> {
                                        DialogSimDual.showDialogChooseSim(activity,contact.phoneNumber[0])
                                    }
                                            }
                            } else {
                                Toast.makeText(context, "No phone number exists", Toast.LENGTH_SHORT).show()
                            }
                        }else{
                            Toast.makeText(context, "Cannot call my phone!", Toast.LENGTH_SHORT).show()
                        }
                    }
                    else -> {
                            // Same SIM selection as row 1, with no isHideMe check.
                            if (contact.phoneNumber.isNotEmpty()) {

                                when (sharedPreferences.getInt("KEY_SIM_CARD",0)){
                                    0 -> {
                                        PhoneUtils.makePhoneCall(context,contact.phoneNumber[0],true)
                                    }
                                  1 -> {
                                        PhoneUtils.makePhoneCall(context,contact.phoneNumber[0],false)
                                    }
                                  2 -> {
                                        DialogSimDual.showDialogChooseSim(activity,contact.phoneNumber[0])
                                    }
                                    else -> {
                                        DialogSimDual.showDialogChooseSim(activity,contact.phoneNumber[0])
                                    }
                                }
                            } else {
                                Toast.makeText(context, "No phone number exists", Toast.LENGTH_SHORT).show()
                            }
                    }
                }

                return true
            }
        }

    /**
     * Properties initialise in declaration order, so tapListener must be declared above this line
     * to be non-null when the detector is built.
     */
    private val gestureDetector = GestureDetector(context, tapListener)
    /**
     * Both flags are read once. A preference change takes effect only in a newly created adapter.
     */
    private val isDoubleTap = sharedPreferences.getBoolean("KEY_DOUBLE_TAP", false)
    private val isBigText = sharedPreferences.getBoolean("KEY_BIG_TEXT", false)
    /**
     * Returns the adapter's own list rather than a copy. Edits through it change what is bound but
     * still need notify calls.
     */
    fun getData() =listContactFavourite

    override fun getItemCount(): Int {
        return listContactFavourite.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val contactFavourite = listContactFavourite[position]
        // A recycled holder keeps the listeners, photo, icons and text style of the row it showed
        // before, so each row starts from the layout's state.
        holder.itemView.setOnClickListener(null)
        holder.itemView.setOnTouchListener(null)
        Glide.with(context).clear(holder.circleImageView)
        holder.imageViewAvatarDefault.visibility = View.VISIBLE
        holder.imageViewTemp.visibility = View.VISIBLE
        // textColorsDefault holds the colours the layout had at inflation, so this undoes the
        // fixed colours that rows 0 and 1 set.
        holder.textViewContactFavourite.setTextColor(holder.textColorsDefault)
        holder.textViewContactFavourite.typeface = Typeface.DEFAULT
        // Position 0 is the supporter entry, position 1 is the user's own entry
        when (position) {
            0 -> {
                if (isBigText) holder.textViewContactFavourite.textSize = 20f
                holder.imageViewAvatarDefault.visibility = View.INVISIBLE
                // The supporter row gets a fixed colour, bold text and the ic_supporter icon, and
                // has no click or touch listener.
                holder.textViewContactFavourite.setTextColor(Color.parseColor("#7CD5F7"))
                holder.textViewContactFavourite.text = contactFavourite.name
                holder.textViewContactFavourite.typeface = Typeface.DEFAULT_BOLD
                Glide.with(context)
                    .load(R.drawable.ic_supporter)
                    .error(R.drawable.ic_supporter)
                    .into(holder.imageViewTemp)
            }
            1 -> {
                if (isHideMe) {
                    if (isBigText) holder.textViewContactFavourite.textSize = 20f
                    holder.imageViewTemp.visibility = View.INVISIBLE
                    Glide.with(context)
                        .load(R.drawable.ic_hashtag)
                        .error(R.drawable.ic_hashtag)
                        .into(holder.imageViewAvatarDefault)
                    // With no avatarString, circleImageView stays cleared from the reset above.
                    if (contactFavourite.avatarString != null) {
                        Glide.with(context)
                            .load(Uri.parse(contactFavourite.avatarString!!))
                            .error(R.drawable.bg_trasparent)
                            .into(holder.circleImageView)
                    }
                    holder.textViewContactFavourite.text = contactFavourite.name
                    if (isDoubleTap) {
                        // Returning true consumes every touch, so the row's own click handling
                        // never runs. contact and position are assigned before forwarding because
                        // the detector may call onDoubleTap during this call.
                        holder.itemView.setOnTouchListener { view, motionEvent ->
                            contact = contactFavourite
                            this.position = position
                            gestureDetector.onTouchEvent(motionEvent)
                            true
                        }
                    } else {
                        holder.itemView.setOnClickListener {
                            onItemClickListener.onItemClick(contactFavourite)

                        }
                    }
                }else{
                    if (isBigText) holder.textViewContactFavourite.textSize = 20f
                    holder.imageViewAvatarDefault.visibility = View.INVISIBLE
                    // In the view-me variant, row 1 gets a fixed colour, bold text and the
                    // ic_view_me icon, and no listener.
                    holder.textViewContactFavourite.setTextColor(Color.parseColor("#E5C149"))
                    holder.textViewContactFavourite.text = contactFavourite.name
                    holder.textViewContactFavourite.typeface = Typeface.DEFAULT_BOLD
                    Glide.with(context)
                        .load(R.drawable.ic_view_me)
                        .error(R.drawable.ic_view_me)
                        .into(holder.imageViewTemp)
                }
            }
            else -> {
                if (isBigText) holder.textViewContactFavourite.textSize = 20f
                // For an ordinary row, the hashtag icon goes into imageViewAvatarDefault and the
                // contact's photo, if any, into circleImageView.
                holder.imageViewTemp.visibility = View.INVISIBLE
                Glide.with(context)
                    .load(R.drawable.ic_hashtag)
                    .error(R.drawable.ic_hashtag)
                    .into(holder.imageViewAvatarDefault)
                if (contactFavourite.avatarString != null) {
                    Glide.with(context)
                        .load(Uri.parse(contactFavourite.avatarString!!))
                        .error(R.drawable.bg_trasparent)
                        .into(holder.circleImageView)
                }
                holder.textViewContactFavourite.text = contactFavourite.name
                // Same listener choice as row 1: the gesture detector when double tap is on,
                // otherwise a plain click that reports the contact at once.
                if (isDoubleTap) {
                    holder.itemView.setOnTouchListener { view, motionEvent ->
                        contact = contactFavourite
                        this.position = position
                        gestureDetector.onTouchEvent(motionEvent)
                        true
                    }
                } else {
                    holder.itemView.setOnClickListener {
                        onItemClickListener.onItemClick(contactFavourite)

                    }
                }
            }
        }
        // The favourite mark is set for every row, including rows 0 and 1.
        holder.imageViewViewFavourite.visibility = if (contactFavourite.favourite) View.VISIBLE else View.INVISIBLE
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.recycler_item_contact_favourite, parent,false)
        return ViewHolder(view)
    }
    class ViewHolder (itemView : View) : RecyclerView.ViewHolder(itemView) {
        val imageViewAvatarDefault: ImageView = itemView.findViewById<ImageView>(R.id.imageViewAvatarDefault)!!
        val textViewContactFavourite: TextView = itemView.findViewById<TextView>(R.id.textViewContactFavourite)!!
        /**
         * Read right after inflation, before any bind changes the colour, so it keeps the layout's
         * colours for resetting reused rows.
         */
        val textColorsDefault: ColorStateList = textViewContactFavourite.textColors
        val circleImageView: CircleImageView = itemView.findViewById<CircleImageView>(R.id.circleImageView)!!
        val imageViewTemp: ImageView = itemView.findViewById<ImageView>(R.id.imageViewTemp)!!
        val imageViewViewFavourite: ImageView = itemView.findViewById<ImageView>(R.id.imageViewViewFavourite)!!
    }
    /**
     * Receives the row's Contact on a plain click, or on a confirmed single tap when double tap is
     * on.
     */
    interface OnItemClickListener {
        fun onItemClick(contact: Contact)
    }
}
