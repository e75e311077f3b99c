/*
 * Shows an incoming-call popup as an overlay window at the top of the screen, filled with the
 * caller's contact name, number and photo. onCreate inflates and attaches the overlay and finds
 * its views. onStartCommand then stores the intent, runs initData and wires the buttons, so the
 * views already exist when setUI fills them. The buttons pass the call to OngoingCall or open
 * CallActivity, then stop the service. onDestroy removes the overlay if it is still shown.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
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
import android.os.Handler
import android.os.IBinder
import android.provider.ContactsContract.Contacts
import android.provider.ContactsContract.Contacts.openContactPhotoInputStream
import android.provider.ContactsContract.PhoneLookup
import android.telecom.Call
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.WindowManager
import android.view.WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
import android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
import android.view.WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
import android.view.WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
import android.view.WindowManager.LayoutParams.TYPE_PHONE
import android.widget.ImageView
import android.widget.TextView

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController
import call.color.flash.phone.callerscreen.flashlight.launcher.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.Objects
import java.util.concurrent.TimeUnit

class ShowPopupComingService : Service() {
    /**
     * Starts as TYPE_PHONE. onCreate switches it to TYPE_APPLICATION_OVERLAY on API 26 and up,
     * before the layout params are built from it.
     */
    var LAYOUT_FLAG = TYPE_PHONE
    /**
     * Created again on each initData. The hangup and answer buttons act through this instance.
     */
    var mTrueCallerOngoingCall: OngoingCall? = null
    /**
     * Holds the subscription to disconnect events made in initData.
     */
    private var mDisposable: CompositeDisposable? = null
    /**
     * Assigned in onStartCommand before initData reads its data URI.
     */
    private lateinit var intent: Intent
    private lateinit var windowManager: WindowManager
    private lateinit var layoutParams: WindowManager.LayoutParams
    private lateinit var view: View
    private lateinit var btnHangup: View
    private lateinit var btnPickup: View
    private lateinit var btnViewFull: View
    private lateinit var tvPhoneName: TextView
    private lateinit var tvPhoneNumber: TextView
    private lateinit var imgAvatar: ImageView
    /**
     * The contact's display name if the lookup finds one, otherwise the raw number.
     */
    private lateinit var mPhoneNumberDisplay: String
    private lateinit var mPhoneNumber: String
    /**
     * Queries the contacts phone-lookup table and returns the first row's display name. Returns an
     * empty string when there is no cursor or no row, which initData reads as an unknown caller.
     */
    private fun getContactName(phone: String, context: Context): String {
        var name = ""
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone))
        val projection = arrayOf(PhoneLookup.DISPLAY_NAME)
        val cursor = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                name = cursor.getString(0)
            }
            cursor.close()
        }
        return name
    }

    /**
     * Maps the number to a contact ID and opens that contact's photo stream. Falls back to
     * decoding the bundled vector_user resource when no contact matches or the photo stream is
     * null.
     */
    private fun getPhoto(phoneNumber: String): Bitmap? {
        val uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
        val contentResolver = AppController.getInstance().contentResolver
        val projection = arrayOf(PhoneLookup._ID)
        val cursor = contentResolver.query(uri, projection, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            // Only _ID is projected, so this index resolves to column 0.
            val contactId = cursor.getLong(cursor.getColumnIndex(PhoneLookup._ID))
            val photoData = openContactPhotoInputStream(contentResolver, ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId))
            cursor.close()
            if (photoData != null) return BitmapFactory.decodeStream(photoData)
        }
        return BitmapFactory.decodeResource(resources, R.drawable.vector_user)
    }

    private fun initData() {
        mTrueCallerOngoingCall = OngoingCall()
        mDisposable = CompositeDisposable()
        // For an intent URI of tel:5551234, schemeSpecificPart gives 5551234. requireNonNull
        // throws if the intent has no data.
        mPhoneNumber = Objects.requireNonNull(intent.data)!!.schemeSpecificPart
        val phoneName = getContactName(mPhoneNumber, this)
        // With no matching contact, both text views show 5551234.
        mPhoneNumberDisplay = if (TextUtils.isEmpty(phoneName)) mPhoneNumber else phoneName
        // Close the popup shortly after the call is disconnected
        mDisposable!!.add(OngoingCall.state.filter { state -> state == Call.STATE_DISCONNECTED }.delay(1, TimeUnit.SECONDS).firstElement().subscribe(Consumer { stopSelf() }))
        // Runs last because it reads mPhoneNumber and mPhoneNumberDisplay set above.
        setUI()
    }

    private fun setClickListeners() {
        btnHangup.setOnClickListener { mTrueCallerOngoingCall?.hangup() }
        // Opens the full call screen for the current call and removes the popup without answering.
        // Does nothing when OngoingCall.call is null.
        btnViewFull.setOnClickListener {
            if (OngoingCall.call != null) {
                CallActivity.getInstance().start(this@ShowPopupComingService, OngoingCall.call!!)
                stopSelf()
            }
        }
        btnPickup.setOnClickListener {
            if (OngoingCall.call != null) {
                CallActivity.getInstance().start(this@ShowPopupComingService, OngoingCall.call!!)
                // The Handler posts to the main looper, since click listeners run there. The
                // answer and stopSelf run 400 ms after CallActivity is started.
                Handler().postDelayed({
                    if (mTrueCallerOngoingCall != null) {
                        mTrueCallerOngoingCall!!.answer()
                    }
                    stopSelf()
                }, 400)
            }
        }
    }

    /**
     * Pulses the avatar between 70% and full size, taking 400 ms each way. It reverses and repeats
     * without end.
     */
    private fun scaleAnimation() {
        val scaleXHolder = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.7f, 1f)
        val scaleYHolder = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.7f, 1f)
        val objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imgAvatar, scaleXHolder, scaleYHolder)
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.repeatMode = ValueAnimator.REVERSE
        objectAnimator.duration = 400
        objectAnimator.start()
    }

    /**
     * Changes the avatar's visibility only when a bitmap is returned. Otherwise the layout's own
     * visibility stays.
     */
    private fun setImage() {
        val bitmap = getPhoto(mPhoneNumber)
        if (bitmap != null) {
            imgAvatar.visibility = View.VISIBLE
            imgAvatar.setImageBitmap(bitmap)
        }
    }

    private fun setUI() {
        setImage()
        scaleAnimation()
        tvPhoneName.text = mPhoneNumberDisplay
        tvPhoneNumber.text = mPhoneNumber
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()
        // Inflated with no parent because the overlay window is its root.
        view = LayoutInflater.from(this).inflate(R.layout.activity_popup_incoming, null)
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) LAYOUT_FLAG = TYPE_APPLICATION_OVERLAY
        // The window is full width and as tall as its content. FLAG_NOT_FOCUSABLE sends key input
        // to the windows behind it. FLAG_SHOW_WHEN_LOCKED lets it show over the lock screen.
        layoutParams = WindowManager.LayoutParams(
                MATCH_PARENT,
                WRAP_CONTENT,
                LAYOUT_FLAG,
                FLAG_NOT_FOCUSABLE or FLAG_LAYOUT_IN_SCREEN or FLAG_SHOW_WHEN_LOCKED,
                PixelFormat.TRANSLUCENT)
        layoutParams.gravity = Gravity.TOP
        layoutParams.x = 0
        // With TOP gravity, this places the popup 100 px below the top edge.
        layoutParams.y = 100
        // The window manager refuses this view unless the app is allowed to draw over other apps.
        windowManager.addView(view, layoutParams)
        btnHangup = view.findViewById(R.id.btnHangup)
        btnPickup = view.findViewById(R.id.btnPickup)
        imgAvatar = view.findViewById(R.id.imgAvatar)
        btnViewFull = view.findViewById(R.id.btnViewFull)
        tvPhoneName = view.findViewById(R.id.tvPhoneName)
        tvPhoneNumber = view.findViewById(R.id.tvPhoneNumber)
    }

    override fun onDestroy() {
        super.onDestroy()
        // These guards keep onDestroy from failing if onCreate stopped before the fields were
        // assigned. The isShown check skips removal when the view is no longer showing.
        if (this::view.isInitialized && this::windowManager.isInitialized) {
            if (view.isShown) windowManager.removeView(view)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A restart by the system brings no intent and so no call to show: the popup closes.
        if (intent == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        // Each start command stores its intent and reruns initData and setClickListeners for that
        // call.
        this.intent = intent
        initData()
        setClickListeners()
        // The base Service returns START_STICKY here. A system restart therefore arrives with a
        // null intent, which the branch above handles.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Works only as a started service. Binding returns null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
