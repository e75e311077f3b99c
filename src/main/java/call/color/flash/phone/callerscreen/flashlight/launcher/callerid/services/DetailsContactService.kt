/*
 * Shows a contact's details as a floating card drawn over other apps, with buttons to call, text,
 * email, map, edit or set a reminder. onCreate opens the caller database. Each start command reads
 * the contact id, name and favourite flag from the intent extras and looks up phone numbers, email
 * and address. It then inflates the card and adds it to the WindowManager, anchored at the bottom
 * of the screen. The click listeners close over those looked-up values. The call, SMS, email and
 * map actions record the contact through addSuggestionContact before acting, and the close button
 * removes the card and stops the service.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Service
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.os.Vibrator
import android.provider.ContactsContract
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.databases.CallerDatabase
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.ActionIntentUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PhoneUtils.Companion.ContactUtils

import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

class DetailsContactService : Service() {

    /**
     * Starts as TYPE_PHONE and is switched to TYPE_APPLICATION_OVERLAY on Android O and later,
     * where that is the overlay type apps may use; once switched it stays so for later starts.
     */
    private var LAYOUT_FLAG: Int = WindowManager.LayoutParams.TYPE_PHONE

    private lateinit var layoutParams: WindowManager.LayoutParams
    /**
     * Replaced by every start command, so it refers to the newest card; earlier cards stay
     * attached with their own listeners.
     */
    private lateinit var view: View
    /**
     * Assigned only in onStartCommand, so updateViewLayout and overlayAnimation throw if used
     * before a start with a non-null intent.
     */
    private lateinit var windowManager: WindowManager
    private lateinit var vibrator: Vibrator

    /**
     * Name and version handed to CallerDatabase in onCreate.
     */
    private val DATABASE_NAME = "Caller Database"
    private val VERSION_DATABASE = 1
    private lateinit var database: CallerDatabase

    /**
     * Builds the contact's photo directory URI, e.g. id 42 gives the contacts URI ending in
     * /contacts/42/photo; if Glide cannot load it, the error drawable is shown instead.
     */
    private fun getPhotoUri(contactId: Long): Uri {
        val contactUri = ContentUris
                .withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
        return Uri.withAppendedPath(contactUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)
    }

    /**
     * The animated value is passed as y, so this slides the overlay's vertical offset from startY
     * to endY over 500 ms.
     */
    private fun overlayAnimation(viewToAnimate: View, startY: Int, endY: Int) {
        val anim = ValueAnimator.ofInt(startY, endY)
        anim.addUpdateListener { valueAnimator ->
            val offsetY = valueAnimator.animatedValue as Int
            // Null x, width and height leave those fields as they are; with the card's bottom
            // gravity, y counts up from the bottom edge of the screen.
            updateViewLayout(viewToAnimate, null, offsetY, null, null)
        }
        anim.duration = 500
        anim.start()
    }

    private fun setDetailsView(view: View) {
        val settings = getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        // The dual-SIM setting defaults to true when never stored: two SIM-labelled buttons are
        // shown, otherwise the second button is hidden and the first is relabelled as a plain
        // call.
        if (settings.getBoolean("KEY_DUAL_SIM", true)) {
            val textPhone1 = view.findViewById<TextView>(R.id.textViewPhone1)
            val textPhone2 = view.findViewById<TextView>(R.id.textViewPhone2)
            val imagePhone1 = view.findViewById<ImageView>(R.id.imageViewPhone1)
            val imagePhone2 = view.findViewById<ImageView>(R.id.imageViewPhone2)

            textPhone1.text = "Sim 1"
            textPhone2.text = "Sim 2"
            imagePhone1.setImageResource(R.drawable.ic_phone_1)
            imagePhone2.setImageResource(R.drawable.ic_phone_2)
        } else {
            val textPhone1 = view.findViewById<TextView>(R.id.textViewPhone1)
            val imagePhone1 = view.findViewById<ImageView>(R.id.imageViewPhone1)
            val layoutPhone2 = view.findViewById<LinearLayout>(R.id.linearLayoutPhone2)

            layoutPhone2.visibility = View.GONE

            textPhone1.text = "Call"
            imagePhone1.setImageResource(R.drawable.ic_view_phone)
        }
    }

    private fun updateViewLayout(
        view: View?,
        x: Int?,
        y: Int?,
        width: Int?,
        height: Int?
    ) {
        if (view == null) {
            return
        }
        // The cast holds for a view added through the WindowManager, whose layout params are
        // WindowManager.LayoutParams.
        val params = view.layoutParams as WindowManager.LayoutParams
        if (x != null) {
            params.x = x
        }
        if (y != null) {
            params.y = y
        }
        // Only positive sizes are applied, so 0 and the negative constants MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2) are ignored and the current size stays.
        if (width != null && width > 0) {
            params.width = width
        }
        if (height != null && height > 0) {
            params.height = height
        }
        windowManager.updateViewLayout(view, params)
    }

    override fun onCreate() {
        super.onCreate()
        database = CallerDatabase(this, DATABASE_NAME, null, VERSION_DATABASE)
    }

    @SuppressLint("InflateParams")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // The intent is null when the system restarts a sticky service, which is what the super
        // call at the end requests, and then no card is built.
        if (intent != null) {
            // Missing contactId or contactName extras throw here, since both are forced non-null.
            val contactId = intent.getStringExtra("contactId")!!
            val contactName = intent.getStringExtra("contactName")!!
            // Takes the key of the first entry the map's iterator yields and indexes it later as
            // the phone list; an empty map makes next() throw NoSuchElementException.
            val listPhoneNumber = ContactUtils.getHashmapIdAndPhone(this, contactId).entries.iterator().next().key
            val isFavourite = intent.getBooleanExtra("contactFavourite", false)
            // toLong throws NumberFormatException if the id is not numeric.
            val photoUri = getPhotoUri(contactId.toLong()).toString()
            val contactEmail = ContactUtils.getEmail(contentResolver, contactId)
            val contactAddress = ContactUtils.getAddress(contentResolver, contactId)


            view = LayoutInflater.from(this).inflate(R.layout.view_details_contact_service, null)
            val callName = view.findViewById<TextView>(R.id.textViewCall)
            callName.text = contactName
            val avatar = view.findViewById<CircleImageView>(R.id.avatarColorDetails)
            Glide.with(this).load(Uri.parse(photoUri)).error(R.drawable.bg_trasparent).into(avatar)
            val favourite = view.findViewById<ImageView>(R.id.imageViewFavourite)
            favourite.visibility = if (isFavourite) View.VISIBLE else View.INVISIBLE
            val shortName = view.findViewById<TextView>(R.id.nameAvatar)
            // Builds initials from each non-empty word, e.g. "Anna  Maria Lee" gives "AML"; the
            // double space produces an empty word that is skipped.
            shortName.text = ""
            for (word in contactName.split(" ")) {
                if (word.isNotEmpty()) {
                    val initial = word.substring(0, 1)
                    shortName.append(initial)
                }
            }

            windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LAYOUT_FLAG = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            }
            // Full width and content height, shown over the lock screen; FLAG_NOT_FOCUSABLE keeps
            // keyboard focus away from the card and lets touches outside it reach the windows
            // behind.
            layoutParams = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                LAYOUT_FLAG,
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN or
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT
            )
            layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            windowManager.addView(view, layoutParams)
            setDetailsView(view)

            val imageClose = view.findViewById<ImageView>(R.id.imageViewCloseService)
            // The view is removed before stopSelf, so the overlay does not outlive the service. It
            // is this card's own root, not the newest card the field holds.
            imageClose.setOnClickListener {
                windowManager.removeView(it.rootView)
                vibrator.vibrate(100)
                stopSelf()
            }

            val layoutPhone1 = view.findViewById<LinearLayout>(R.id.linearLayoutPhone1)
            // Both phone buttons dial the first number and differ only in the boolean passed to
            // makePhoneCall; an empty list makes the click do nothing.
            layoutPhone1.setOnClickListener {
                if (listPhoneNumber.isNotEmpty()) {
                    database.addSuggestionContact(contactId)
                    PhoneUtils.makePhoneCall(this, listPhoneNumber[0], true)
                }
            }
            val layoutPhone2 = view.findViewById<LinearLayout>(R.id.linearLayoutPhone2)
            layoutPhone2.setOnClickListener {
                if (listPhoneNumber.isNotEmpty()) {
                    database.addSuggestionContact(contactId)
                    PhoneUtils.makePhoneCall(this, listPhoneNumber[0], false)
                }
            }
            val layoutSMS = view.findViewById<LinearLayout>(R.id.linearLayoutSms)
            // SMS also targets the first number and is skipped for an empty list.
            layoutSMS.setOnClickListener {
                if (listPhoneNumber.isNotEmpty()) {
                    database.addSuggestionContact(contactId)
                    ActionIntentUtils.openSmsIntent(this, listPhoneNumber[0])
                }
            }
            val layoutEdit = view.findViewById<LinearLayout>(R.id.linearLayoutEdit)
            // Builds a Contact including the avatar URI and records no suggestion;
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a service
            // context.
            layoutEdit.setOnClickListener{
                val contactInfo = Contact()
                contactInfo.id = contactId
                contactInfo.name = contactName
                contactInfo.isFavourite = isFavourite
                contactInfo.avatarString = photoUri

                val intent = Intent(this, DetailsContactActivity::class.java)
                intent.putExtra("contact", contactInfo)
                intent.putExtra("isNewTask", true)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.startActivity(intent)
            }
            val layoutReminder = view.findViewById<LinearLayout>(R.id.linearLayoutReminder)
            // Unlike edit, no avatar is passed, and CLEAR_TASK together with NEW_TASK clears the
            // task the activity would join before starting it.
            layoutReminder.setOnClickListener { 
                val contactInfo = Contact()
                contactInfo.id = contactId
                contactInfo.name = contactName
                contactInfo.isFavourite = isFavourite

                val intent = Intent(this, ReminderActivity::class.java)
                intent.putExtra("contact", contactInfo)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                this.startActivity(intent)
            }
            val layoutEmail = view.findViewById<LinearLayout>(R.id.linearLayoutEmail)
            layoutEmail.setOnClickListener {
                // A null or empty email only shows a toast; otherwise a mailto intent with empty
                // subject and body goes through a chooser, which carries NEW_TASK because it is
                // started from the service.
                if (contactEmail != null && contactEmail.isNotEmpty()) {
                    database.addSuggestionContact(contactId)
                    val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", contactEmail, null))
                    intent.putExtra(Intent.EXTRA_SUBJECT, "")
                    intent.putExtra(Intent.EXTRA_TEXT, "")

                    val chooser = Intent.createChooser(intent, "Send email...")
                    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    this.startActivity(chooser)
                } else {
                    Toast.makeText(this, "Email is empty", Toast.LENGTH_SHORT).show()
                }
            }
            val layoutMaps = view.findViewById<LinearLayout>(R.id.linearLayoutMaps)
            layoutMaps.setOnClickListener {
                if (contactAddress != null && contactAddress.isNotEmpty()) {
                    database.addSuggestionContact(contactId)
                    val intent = Intent(Intent.ACTION_VIEW)
                    // The address is URL-encoded into the geo query, e.g. "1 Main St" becomes
                    // q=1%20Main%20St; coordinates 0,0 with q ask the map app to search by text.
                    intent.data = Uri.parse("geo:0,0?q=${Uri.encode(contactAddress)}")
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    // If no app handles the geo URI the click does nothing visible, although the
                    // suggestion has already been recorded.
                    if (intent.resolveActivity(packageManager) != null) {
                        this.startActivity(intent)
                    }
                } else {
                    Toast.makeText(this, "Address is empty", Toast.LENGTH_SHORT).show()
                }
            }
        }

        // Returns Service's default result, which asks the system to restart the service after it
        // is killed.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Binding is refused by returning null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
