/*
 * Shows a call-information card as a system overlay at the bottom of the screen for the number
 * passed in the "phone" start extra, filling it with the matching contact's name and photo.
 * onCreate adds the window, starts a 20-second countdown that closes it, and posts a 1.5-second
 * delayed step that fills the labels and wires most buttons; onStartCommand stores the number in
 * callerNumber in between. The delayed step, the click handlers and the lookups all read that
 * shared field. Each click handler cancels the countdown, removes the overlay and stops the
 * service, and the SessionManager end-call state is cleared on the way out.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.os.Handler
import android.os.IBinder
import android.os.Vibrator
import android.provider.ContactsContract
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.TelephonyInfo
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity

import evvilix.dialer.callerid.calls.phonebook.contacts.utils.BlockListManager

import java.io.ByteArrayInputStream

class IncomingService : Service() {
    /**
     * Screen size in pixels, taken from the default display's metrics in onCreate.
     */
    var windowHeight = 0
    var windowWidth = 0
    /**
     * Window type for the overlay; onCreate must swap in TYPE_APPLICATION_OVERLAY on API 26+
     * before layoutParams is built, because the value is copied into the params at construction.
     */
    var LAYOUT_FLAG = LayoutParams.TYPE_PHONE
    /**
     * The lateinit fields are assigned in onCreate, and reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var windowManager: WindowManager
    lateinit var layoutParams: LayoutParams
    lateinit var vibrator: Vibrator
    var callPhoneNumber = ""
    internal var item: Int = 0
    var check: Boolean = false
    /**
     * Refreshed from TelecomManager on every caller_id_chooseSim call, so it reflects the accounts
     * present at tap time.
     */
    var phoneAccountHandleList: List<PhoneAccountHandle>? = null

    /**
     * Overwritten by onStartCommand; the delayed fill-in and every handler read it when they run,
     * not when they were created.
     */
    var callerNumber = "900"

    /**
     * Returns the PhoneLookup _ID of the last row matching the number, or an empty string when
     * nothing matches; the query result is asserted non-null.
     */
    fun getContactId(phoneNumber: String, context: Context): String {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID)

        val cursor = context.contentResolver.query(
            uri,
            projection, null, null, null
        )
        var contactId: String = ""
        // If two contacts match, with ids 12 then 40, the loop overwrites each time and the method
        // returns "40".
        if (cursor!!.moveToFirst()) {
            do {
                contactId =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))

            } while (cursor.moveToNext())
        } else {
            contactId = ""
        }
        cursor.close()
        return contactId
    }
    /**
     * Returns the display name from the first matching row, or null when there is no match or the
     * query itself returns null.
     */
    fun getContactName(context: Context, phoneNumber:String ):String? {
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val projection = arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME)
        var contactName:String? = null
        val cursor = context.contentResolver.query(uri, projection, null, null, null)

        cursor?.use {
            try {
                if (it.moveToFirst()) {
                    contactName = it.getString(it.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME))
                }
                //returns null if no contact exists
            } finally {
                it.close()
            }
        }
        if(cursor != null && !cursor.isClosed){
            cursor.close()
        }

        return contactName
    }
    /**
     * Extra keys that caller_id_chooseSim writes into the call intent with value 0 or 1, so the
     * same intent carries a slot index under each of these names.
     */
    val simSlotName = arrayOf(
        "extra_asus_dial_use_dualsim",
        "com.bravo.automaticCallRecorderRecorder.callx.phone.extra.slot",
        "slot",
        "simslot",
        "sim_slot",
        "subscription",
        "Subscription",
        "phone",
        "com.bravo.automaticCallRecorderRecorder.callx.phone.DialingMode",
        "simSlot",
        "slot_id",
        "simId",
        "simnum",
        "phone_type",
        "slotId",
        "slotIdx"
    )

    /** ACTION_CALL with CALL_PHONE granted; without it ACTION_DIAL, which needs no permission. */
    private fun callAction(): String =
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PermissionChecker.PERMISSION_GRANTED)
            Intent.ACTION_CALL else Intent.ACTION_DIAL

    /**
     * isSim true targets slot 0 and the first call-capable account. False targets slot 1 and uses
     * the second account only when at least two exist. Without CALL_PHONE it only opens the dialer.
     */
    @SuppressLint("MissingPermission", "NewApi")
    fun caller_id_chooseSim(number: String, isSim: Boolean) {
        val telecomManager = getSystemService(TELECOM_SERVICE) as TelecomManager
        // With two accounts and isSim false, index 1 is attached; with only one account, only the
        // slot keys set to 1 go out.
        phoneAccountHandleList = telecomManager.callCapablePhoneAccounts
        val intent = Intent(callAction())
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.data = Uri.parse("tel:$number")
        // These two boolean extras are added for both slot choices.
        intent.putExtra("com.bravo.automaticCallRecorderRecorder.callx.phone.force.slot", true)
        intent.putExtra("Cdma_Supp", true)
        //Add all slots here, according to device.. different device has different no. of sim slots
        if (isSim) {
            for (slotKey in simSlotName) {
                intent.putExtra(slotKey, 0)
            }
            if (phoneAccountHandleList != null && phoneAccountHandleList!!.size > 0) {
                intent.putExtra(
                    "android.telecom.extra.PHONE_ACCOUNT_HANDLE",
                    phoneAccountHandleList!![0]
                )
            }
        } else {
            for (slotKey in simSlotName) {
                intent.putExtra(slotKey, 1)
            }
            if (phoneAccountHandleList != null && phoneAccountHandleList!!.size > 1) {
                intent.putExtra(
                    "android.telecom.extra.PHONE_ACCOUNT_HANDLE",
                    phoneAccountHandleList!![1]
                )
            }
        }
        startActivity(intent)
    }

    override fun onCreate() {
        super.onCreate()
        // Inflated with no parent, so the root's size comes from layoutParams rather than from the
        // layout file.
        view = LayoutInflater.from(this).inflate(R.layout.layout_incoming_view, null)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        windowHeight = displayMetrics.heightPixels
        windowWidth = displayMetrics.widthPixels
        vibrator = getSystemService(VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LAYOUT_FLAG =
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY

        // Full width and content height; FLAG_NOT_FOCUSABLE keeps key input with the app
        // underneath, and FLAG_SHOW_WHEN_LOCKED lets the card appear over the lock screen.
        layoutParams = LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT,
            LAYOUT_FLAG,
            LayoutParams.FLAG_NOT_FOCUSABLE or LayoutParams.FLAG_LAYOUT_IN_SCREEN or LayoutParams.FLAG_SHOW_WHEN_LOCKED,
            PixelFormat.TRANSLUCENT
        )
        layoutParams.x = 0
        layoutParams.y = 0
        // With x and y at 0 and this gravity, the card sits flush against the bottom edge, centred
        // horizontally.
        layoutParams.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // WindowManager refuses this addView unless the app has been allowed to draw over other
        // apps.
        windowManager.addView(view, layoutParams)

        val imgClose: ImageView = view.findViewById(R.id.imgClose)
        val progressBar: ProgressBar = view.findViewById(R.id.progressBar)
        val imgCall: android.widget.ImageView = view.findViewById(R.id.imgCall)
        val avatar: android.widget.ImageView = view.findViewById(R.id.avatar)
        val rlBuy: RelativeLayout = view.findViewById(R.id.rlBuy)
        val imgAddContact: android.widget.ImageView =
            view.findViewById(R.id.imgAddContact)
        val tvAddContact: android.widget.TextView = view.findViewById(R.id.tvAddContact)
        val tvPhone: android.widget.TextView = view.findViewById(R.id.tvPhone)
        val tvTitle: android.widget.TextView = view.findViewById(R.id.tvTitle)
        val tvNumber: android.widget.TextView = view.findViewById(R.id.tvNumber)
        val linearLayoutAddressBook_end: LinearLayout =
            view.findViewById(R.id.linearLayoutAddressBook_end)
        val linearLayoutBlock_end: LinearLayout = view.findViewById(R.id.linearLayoutBlock_end)
        val layoutCallSim1: LinearLayout = view.findViewById(R.id.call1)
        val layoutCallSim2: LinearLayout = view.findViewById(R.id.call2)
        val layoutSms: LinearLayout = view.findViewById(R.id.sms)

        // The SIM 2 row's visibility is only changed when CALL_PHONE is granted; otherwise it
        // keeps whatever the layout sets.
        if (ContextCompat.checkSelfPermission(
                this@IncomingService,
                Manifest.permission.CALL_PHONE
            )
            == PermissionChecker.PERMISSION_GRANTED
        ) {
            val telephonyInfo = TelephonyInfo.getInstance(this)
            val isSIM2Ready = telephonyInfo.truecall_phone_isSIM2Ready()
            if (isSIM2Ready) {
                layoutCallSim2.visibility = View.VISIBLE
            } else {
                layoutCallSim2.visibility = View.GONE
            }
        }
        // Runs for 20 seconds and ticks every second; at the end it closes the overlay the same
        // way a button would.
        val timer = object : CountDownTimer(20000, 1000) {
            override fun onFinish() {
                SessionManager.getInstance().removeSessionEndCall()
                windowManager.removeView(view)
                stopSelf()
            }

            override fun onTick(millisUntilFinished: Long) {
                // toInt() is applied before an integer division, so 14980 ms left shows as 14.
                progressBar.setProgress(millisUntilFinished.toInt() / 1000)
            }
        }
        timer.start()

        // Handler() binds to the main looper because onCreate runs there. onStartCommand runs
        // after onCreate returns, so by the time this fires, callerNumber normally holds the number
        // from the starting intent and not the "900" default.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                // The name is looked up once here, and the address-book listener captures it, so
                // the view-or-insert choice is fixed at fill-in time.
                val name = getContactName(this@IncomingService,callerNumber)
                tvPhone.setText(callerNumber)
                    if(name != null){
                        tvAddContact.setText(name)
                        imgAddContact.setVisibility(View.GONE)
                    }else{
                        tvAddContact.setText("Suggest a name")
                        imgAddContact.setVisibility(View.VISIBLE)
                    }
                // Falls back to the bundled user icon when the contact has no photo or none is
                // found.
                val bitmap = retrieveContactPhoto(this@IncomingService, callerNumber)
                if(bitmap != null){
                    avatar.setImageBitmap(bitmap)
                }else{
                    avatar.setImageDrawable(this@IncomingService.resources.getDrawable(R.drawable.ic_vector_user1))
                }

                tvNumber.setText(callerNumber)
                // Listeners set inside this runnable do nothing for the first 1.5 seconds, while
                // imgAddContact, imgCall and imgClose are wired straight away in onCreate.
                linearLayoutAddressBook_end.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        if(name != null){
                            SessionManager.getInstance().removeSessionEndCall()
                            var intent = Intent(Intent.ACTION_VIEW)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            var uri: Uri = ContactsContract.Contacts.CONTENT_URI
                            // A known contact opens by the id from getContactId appended to the
                            // Contacts URI.
                            intent.setData(Uri.withAppendedPath(uri,getContactId(callerNumber,this@IncomingService)))
                            startActivity(intent)
                        }else{
                            SessionManager.getInstance().removeSessionEndCall()
                            var insertIntent = Intent(Intent.ACTION_INSERT)
                            insertIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE)
                            // An unknown number fills both the name and the phone field of the
                            // new-contact screen.
                            insertIntent.putExtra(ContactsContract.Intents.Insert.NAME, callerNumber)
                                .putExtra(ContactsContract.Intents.Insert.PHONE, callerNumber)
                            insertIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(insertIntent)
                        }
                        timer.cancel()
                        windowManager.removeView(view)
                        stopSelf()
                    }
                })
                // The upgrade banner is hidden when SessionManager returns a non-empty saved
                // purchase key.
                if (!SessionManager.getInstance().dialer_getKeySaveBuyInApp().equals("")) {
                    rlBuy.visibility = View.GONE
                }
                rlBuy.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        startActivity(
                            Intent(
                                this@IncomingService,
                                InAppActivity::class.java
                            ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        )
                        // This handler does not clear the end-call session itself; onDestroy does
                        // that after stopSelf.
                        timer.cancel()
                        windowManager.removeView(view)
                        stopSelf()
                    }
                })
                linearLayoutBlock_end.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // A new BlockListManager instance is created on each tap to record the
                        // number.
                        BlockListManager().blockNumber(callerNumber)
                        Toast.makeText(this@IncomingService, "Blocked!", Toast.LENGTH_SHORT)
                            .show()
                        SessionManager.getInstance().removeSessionEndCall()
                        timer.cancel()
                        windowManager.removeView(view)
                        stopSelf()
                    }
                })

                layoutCallSim1.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        SessionManager.getInstance().removeSessionEndCall()
                        // true selects slot 0 and the first call-capable account; the SIM 2 row
                        // below passes false.
                        caller_id_chooseSim(callerNumber, true)
                        timer.cancel()
                        windowManager.removeView(view)
                        stopSelf()
                    }
                })

                layoutCallSim2.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        SessionManager.getInstance().removeSessionEndCall()
                        caller_id_chooseSim(callerNumber, false)
                        timer.cancel()
                        windowManager.removeView(view)
                        stopSelf()
                    }
                })
                layoutSms.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        val intent =
                            Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        // This MIME type opens a messaging screen, and the "address" extra carries
                        // the number as the recipient.
                        intent.type = "vnd.android-dir/mms-sms"
                        intent.putExtra("address", callerNumber)
                        startActivity(intent)
                        timer.cancel()
                        SessionManager.getInstance().removeSessionEndCall()
                        windowManager.removeView(view)
                        stopSelf()
                    }
                })
            }
        }
            ,1500)
        imgAddContact.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val contactIdString = getContactId(callerNumber, this@IncomingService)
                // With no matching contact (the number this icon is shown for), the insert screen
                // opens with the number; the id then counts as -1 and the overlay closes.
                if (contactIdString == "") {
                    startActivity(Intent(Intent.ACTION_INSERT).setType(ContactsContract.RawContacts.CONTENT_TYPE)
                        .putExtra(ContactsContract.Intents.Insert.PHONE, callerNumber).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
                // An id that does not parse as a number, including the empty result for an
                // unmatched number, becomes -1 and skips the edit step.
                val contactId = contactIdString.toLongOrNull() ?: -1L
                if (!(contactId == -1L)) {
                    SessionManager.getInstance().removeSessionEndCall()
                    val uri = ContentUris.withAppendedId(
                        ContactsContract.Contacts.CONTENT_URI,
                        contactId
                    )
                    val editContact = Intent(Intent.ACTION_EDIT)
                    editContact.setData(uri)
                    // Asks the contacts editor to finish once the save completes instead of
                    // staying open.
                    editContact.putExtra("finishActivityOnSaveCompleted", true)
                    // started from a service, so a new task is required
                    editContact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(editContact)
                }
                // Runs whether or not an editor was opened, so the overlay always closes after
                // this tap.
                SessionManager.getInstance().removeSessionEndCall()
                timer.cancel()
                windowManager.removeView(view)
                stopSelf()
            }
        })
        imgCall.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Without CALL_PHONE a direct call is refused, so the dialer opens with the number.
                val callIntent = Intent(callAction(), Uri.parse("tel:$callerNumber"))
                // started from a service, so a new task is required
                callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(callIntent)
                timer.cancel()
                SessionManager.getInstance().removeSessionEndCall()
                windowManager.removeView(view)
                stopSelf()
            }
        })
        imgClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Only closes the card; nothing else is launched.
                SessionManager.getInstance().removeSessionEndCall()
                timer.cancel()
                windowManager.removeView(view)
                stopSelf()
            }
        })
    }

    /**
     * Clears the end-call session on every destroy, including a system stop or a close path whose
     * handler did not clear it.
     */
    override fun onDestroy() {
        SessionManager.getInstance().removeSessionEndCall()
        super.onDestroy()
    }

    /**
     * onCreate runs once per service instance, but each later start only replaces callerNumber;
     * the visible labels keep the earlier number once the delayed fill-in has run.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) {
            // A missing "phone" extra yields null, which toString() turns into the text "null".
            callerNumber = intent.getStringExtra("phone").toString()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Finds the contact id by number, keeping the last matching row, then reads the PHOTO blob
     * from that contact's photo sub-directory and decodes it. Every failure path, including no
     * matching contact, ends in a null return after the exception is printed.
     */
    fun retrieveContactPhoto(context: Context, number: String): Bitmap? {
        var id: String? = null
        try {
            val queryUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number))
            val cursor = context.contentResolver.query(
                queryUri, arrayOf(
                    ContactsContract.PhoneLookup.DISPLAY_NAME,
                    ContactsContract.PhoneLookup._ID
                ), null, null, null
            )
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    id = cursor.getString(
                        cursor
                            .getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID)
                    )
                }
                cursor.close()
            }
            var contactUri: Uri? = null
            if (id != null) {
                contactUri = ContentUris.withAppendedId(
                    ContactsContract.Contacts.CONTENT_URI,
                    id.toLong()
                )
            }
            var photoUri: Uri? = null
            if (contactUri != null) {
                photoUri = Uri.withAppendedPath(
                    contactUri,
                    ContactsContract.Contacts.Photo.CONTENT_DIRECTORY
                )
            }
            // A null cursor from the photo query returns null straight away.
            val photoCursor = context.contentResolver.query(
                photoUri!!, arrayOf(
                    ContactsContract.CommonDataKinds.Photo.PHOTO
                ), null, null, null
            )
                ?: return null
            try {
                if (photoCursor.moveToFirst()) {
                    val data = photoCursor.getBlob(0)
                    if (data != null) {
                        // decodeStream gives null when the stored bytes are not a decodable image,
                        // which the caller treats the same as no photo.
                        return BitmapFactory.decodeStream(ByteArrayInputStream(data))
                    }
                }
            } finally {
                photoCursor.close()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returning null means the service can only be started, never bound.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
