/*
 * Full-screen in-call screen that mirrors the state of the current telecom call and lets the user
 * answer, reject, hang up and send DTMF digits. onCreate reads the number from the intent data,
 * looks up a contact name and wires up the keypad. onStart subscribes to OngoingCall.state, so
 * every state change goes through updateUi, which picks a reveal animation and starts the
 * elapsed-time timer once the call is active; a second subscription closes the task one second
 * after the call disconnects. For a ringing call the avatar is dragged up onto the answer button
 * or down onto the decline button, and the panel colour is blended along the way. onStop cancels
 * the timer, clears the subscriptions and releases the tone generator, while call actions are
 * passed on to OngoingCall.instance and audio routing to the AudioManager.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.annotation.SuppressLint
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.media.ToneGenerator
import android.media.ToneGenerator.TONE_DTMF_0
import android.media.ToneGenerator.TONE_DTMF_1
import android.media.ToneGenerator.TONE_DTMF_2
import android.media.ToneGenerator.TONE_DTMF_3
import android.media.ToneGenerator.TONE_DTMF_4
import android.media.ToneGenerator.TONE_DTMF_5
import android.media.ToneGenerator.TONE_DTMF_6
import android.media.ToneGenerator.TONE_DTMF_7
import android.media.ToneGenerator.TONE_DTMF_8
import android.media.ToneGenerator.TONE_DTMF_9
import android.media.ToneGenerator.TONE_DTMF_P
import android.media.ToneGenerator.TONE_DTMF_S
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Trace
import android.provider.ContactsContract
import android.provider.Settings
import android.telecom.Call
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.ViewAnimationUtils
import android.animation.Animator
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.viewPager.ViewPagerAdapter
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.dialpad.DigitsEditText
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.AnimationController
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.widget.KeypadView
import call.color.flash.phone.callerscreen.flashlight.launcher.endCallService.Constants

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_call.*

class CallActivity : AppCompatActivity(), View.OnClickListener {
    // Replaced (the old one cancelled) when the call becomes active, cancelled in onStop, so at most one
    // ticking timer is owned here at a time.
    private var timer: Timer? = null
    // Seconds elapsed, as shown by the call timer. It starts at 1, so the first tick, one second
    // after the call turns active, reads 00:01. Nothing here sets it back, so a later active state
    // continues from the last value.
    private var count = 1
    // Set while the dragged avatar sits at or past the answer threshold; ACTION_UP answers the
    // call when it is true.
    private var isComingPickReady = false
    // Counterpart for the decline threshold; ACTION_UP checks it only when the answer flag is
    // false.
    private var isComingEndCallReady = false
    // Created in onCreate and cleared, not disposed, in onStop, so onStart can add fresh
    // subscriptions to the same container each time the screen returns.
    private var mDisposable: CompositeDisposable? = null
    // Set in onCreate; openSpeaker dereferences it without a null check, so it relies on onCreate
    // having run.
    private var mAudioManager: AudioManager? = null
    // Raw number taken from the intent's data URI; null when the intent carries no data.
    var mPhoneNumber: String? = null
    // Contact display name when one was found, otherwise the raw number.
    var mPhoneNumberDisplay: String? = null
    // When true, onStop clears the dialpad digits once and resets the flag.
    private var mClearDigitsOnStop = false
    // Guards mToneGenerator, which is created in onStart, released in onStop and stopped in
    // stopTone.
    private val mToneGeneratorLock = Any()
    private var mToneGenerator: ToneGenerator? = null
    // True while the keypad is open. updateUi then leaves the call timer hidden when the call goes
    // active, so it does not appear over the keypad.
    private var isCheckVisibleViewTime = false
    // Mirrors the system setting for DTMF tones when dialing, reread in onResume; stopTone does
    // nothing while it is false.
    private var mDTMFToneEnabled = false
    // Offset between the avatar's top and the finger's raw Y, taken on ACTION_DOWN so that each
    // move keeps the grab point under the finger.
    private var dY = 0f
    // Resting Y of the avatar, captured on the first touch only (while still 0) and restored by
    // resetComingView after an incomplete swipe.
    private var currentY = 0f
    // Queries the PhoneLookup filter URI for the number and returns the first match's display
    // name. It returns an empty string when the cursor is null or has no rows, and onCreate treats
    // that as no contact.
    private fun getContactName(number: String?, context: Context): String? {
        var contactName = ""
        val cursor = context.contentResolver.query(
            Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number)),
            arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null
        )
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                contactName = cursor.getString(0)
            }
            cursor.close()
        }
        return contactName
    }

    // Applies one call state to the screen. The labels are set and the keypad is hidden for every
    // value, including the -1 from onStart, which matches no branch. DIALING and ACTIVE use the
    // general reveal; RINGING uses the incoming-call reveal with the swipe controls, and ACTIVE
    // also replaces the timer. The returned Consumer is always null.
    @SuppressLint("SetTextI18n")
    private fun updateUi(state: Int): Consumer<in Int>? {
        tvCallStatus.text = Constants.asString(state)
        tvPhoneNumber.text = mPhoneNumber
        tvPhoneNameKeypad.text = mPhoneNumberDisplay
        tvPhoneNameIncomingCall.text = mPhoneNumberDisplay
        tvPhoneNumberIncomingCall.text = mPhoneNumber
        // Runs on every state change, so any update closes the keypad panel, even one the user had
        // open.
        lnKeypad.visibility = View.GONE
        when (state) {
            Call.STATE_DIALING -> {
                bgMain.setBackgroundColor(resources.getColor(R.color.bg_calling))
                lnInComingCall.visibility = View.GONE
                enterReveal()
                setImage()
            }
            Call.STATE_RINGING -> {
                // The reveal is posted, so setImage and the background colour below are applied
                // before the animation starts.
                enterIncallReveal()
                setImage()
                bgMain.setBackgroundColor(resources.getColor(R.color.bg_calling))
                groupOption.visibility = View.VISIBLE
                btnHangup.visibility = View.VISIBLE
                lnInComingCall.visibility = View.GONE
            }
            // The try around the whole branch turns any exception raised while starting the timer
            // into a toast showing its message.
            Call.STATE_ACTIVE -> try {
                bgMain.setBackgroundColor(resources.getColor(R.color.bg_call_active))
                // Cancelled before it is replaced, so repeated ACTIVE emissions never leave two
                // timers ticking.
                timer?.cancel()
                timer = Timer()
                // Keeps the timer hidden while the keypad is open; hideDialpad shows it again.
                if (!isCheckVisibleViewTime) layoutTimer.let { it.visibility = View.VISIBLE }
                lnInComingCall.visibility = View.GONE
                enterReveal()
                // First tick after 1000 ms, then every 1000 ms, on the Timer's own thread; the
                // body is posted to the UI thread because views may only be touched there.
                timer!!.scheduleAtFixedRate(object : TimerTask() {
                    public override fun run() {
                        runOnUiThread {
                            tvTimer.let {
                                // Minutes and seconds within the current hour: count 125 gives
                                // "02:05", and so does count 3725, because % 3600 drops whole
                                // hours.
                                it.text = String.format("%02d:%02d", count % 3600 / 60, count % 60)
                            }
                            tvTimerKeypad.let {
                                it.text = String.format("%02d:%02d", count % 3600 / 60, count % 60)
                            }

                            // Incremented on the UI thread, after both labels show the same value.
                            count++
                        }
                    }
                }, 1000, 1000)
            } catch (e: Exception) {
                Toast.makeText(this, "${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
        return null
    }

    // Circular reveal used for an incoming call. Posting to bgMain defers the work until after
    // layout, so the measured sizes are real: on a 1080 by 1920 view the circle grows from (540,
    // 960) to radius 960. The incoming panel appears only when the reveal ends.
    private fun enterIncallReveal() {
        bgMain.post(Runnable {
            val cx = bgMain.measuredWidth / 2
            val cy = bgMain.measuredHeight / 2
            val finalRadius = Math.max(bgMain.width, bgMain.height) / 2
            val anim = ViewAnimationUtils.createCircularReveal(
                bgMain,
                cx,
                cy,
                0f,
                finalRadius.toFloat()
            )
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // The incoming panel stays hidden until this point.
                    lnInComingCall.visibility = View.VISIBLE
                    lnInComingCall.startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                    tvPhoneNumber.startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                    tvCallStatus.startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            anim.start()
            // Started straight after anim.start(), not in onAnimationEnd, so the avatar already
            // pulses and accepts drags before the panel becomes visible.
            runAnswerAnimation()
            handleSwipeAnswerOrHangup()
            handleAnimationSwipeTopBottom()
        })

    }

    // Same centred reveal as enterIncallReveal, used for dialing and active calls. When it ends,
    // it shows the main call views and slides the option group, hang-up button, number and status
    // up into place.
    private fun enterReveal() {
        bgMain.post(Runnable {
            val cx = bgMain.measuredWidth / 2
            val cy = bgMain.measuredHeight / 2
            val finalRadius = Math.max(bgMain.width, bgMain.height) / 2
            val anim = ViewAnimationUtils.createCircularReveal(
                bgMain,
                cx,
                cy,
                0f,
                finalRadius.toFloat()
            )
            anim.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<View>(R.id.groupMainView).visibility = View.VISIBLE
                    findViewById<View>(R.id.imgContact).visibility = View.VISIBLE
                    findViewById<View>(R.id.tvPhoneNumber).visibility = View.VISIBLE
                    findViewById<View>(R.id.tvCallStatus).visibility = View.VISIBLE
                    findViewById<View>(R.id.groupOption).visibility = View.VISIBLE
                    findViewById<View>(R.id.btnHangup).visibility = View.VISIBLE
                    findViewById<View>(R.id.groupOption).startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                    findViewById<View>(R.id.btnHangup).startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                    tvPhoneNumber.startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                    tvCallStatus.startAnimation(
                        AnimationUtils.loadAnimation(
                            applicationContext,
                            R.anim.slide_up
                        )
                    )
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            anim.start()
        })

    }

    // Shows the contact photo when getPhoto returns a bitmap; on null the image view is left as it
    // was.
    private fun setImage() {
        val bitmapPhoto = getPhoto(mPhoneNumber)
        if (bitmapPhoto != null) {
            imgContact.visibility = View.VISIBLE
            imgContact.setImageBitmap(bitmapPhoto)
        }
    }

    // Blends the two colour resources: fraction 0 gives startColor, 1 gives endColor and 0.5 an
    // even ARGB mix.
    private fun getColor(fraction: Float, startColor: Int, endColor: Int): Int {
        return ColorUtils.blendARGB(
            ContextCompat.getColor(this, startColor),
            ContextCompat.getColor(this, endColor),
            fraction
        )
    }

    // Undoes a swipe that ended between the thresholds. It puts the avatar back at currentY,
    // restores the panel colour and text scale, hides both ripples and restarts the pulse and the
    // swipe hints that ACTION_DOWN stopped.
    private fun resetComingView() {
        imgAvatarIncomingCall.setY(currentY)
        lnInComingCall.setBackgroundResource(R.color.bg_calling)
        tvPhoneNameIncomingCall.setScaleX(1f)
        tvPhoneNameIncomingCall.setScaleY(1f)
        lnType.setScaleX(1f)
        lnType.setScaleY(1f)
        findViewById<View>(R.id.rippleAnswer).visibility = View.GONE
        findViewById<View>(R.id.rippleHangup).visibility = View.GONE
        runAnswerAnimation()
        handleAnimationSwipeTopBottom()
    }

    // Restarts the avatar pulse from AnimationController; ACTION_DOWN clears it so it does not
    // fight the drag.
    internal fun runAnswerAnimation() {
        imgAvatarIncomingCall.startAnimation(AnimationController.animationAnswerIncoming())
    }

    // Shows the rejected label with a growing scale animation and ends the call straight away,
    // without waiting for that animation.
    private fun rejectThisCall() {
        lnRejected.visibility = View.VISIBLE
        val animation = AnimationController.animationScaleBigger()
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                tvRejected.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
        tvRejected.startAnimation(animation)
        onHangupClicked()
    }

    // Resolves the number to a contact id through PhoneLookup, then opens that contact's photo
    // stream. When no contact matches or it has no photo, it falls back to decoding
    // R.drawable.vector_user. It queries through the AppController instance's resolver rather than
    // the activity's.
    private fun getPhoto(phone: String?): Bitmap? {
        val contactUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone))
        val resolver = AppController.getInstance().contentResolver
        val cursor = resolver.query(contactUri, arrayOf(ContactsContract.PhoneLookup._ID), null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.PhoneLookup._ID))
            val photoStream = ContactsContract.Contacts.openContactPhotoInputStream(
                resolver,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)
            )
            cursor.close()
            if (photoStream != null) {
                return BitmapFactory.decodeStream(photoStream)
            }
        }
        return BitmapFactory.decodeResource(resources, R.drawable.vector_user)
    }


    // Echoes the key into the dialpad field and sends the DTMF digit on the telecom call.
    // TONE_DTMF_0 through TONE_DTMF_9 have the values 0 to 9, which is why the else branch appends
    // tone.toString() only below 10; star and pound have their own branches.
    private fun playTone(tone: Int, durationMs: Int) {
        val digitsField = findViewById<View>(R.id.diapadLayout)
            .findViewById<EditText>(R.id.editTextNumberDialpad)

        digitsField?.let {

            when (tone) {
                TONE_DTMF_S -> {
                    it.append("*")
                }
                TONE_DTMF_P -> {
                    it.append("#")
                }
                else -> {
                    if (tone < 10) {
                        it.append(tone.toString())
                    }
                }
            }
        }

        try {
            // Starts and at once stops the DTMF tone on the call, so each press sends one digit; a
            // null OngoingCall.call skips both. Any exception here becomes a toast.
            OngoingCall.call?.playDtmfTone(getChar(tone))
            OngoingCall.call?.stopDtmfTone()
        } catch (e: java.lang.Exception) {
            Toast.makeText(
                this@CallActivity,
                "This device is not supported",
                Toast.LENGTH_SHORT
            ).show()
        }

        if (!mDTMFToneEnabled) {
            return
        }
    }

    // Stops any tone on the local generator; it returns early when tones are disabled or the
    // generator could not be created.
    private fun stopTone() {
        if (!mDTMFToneEnabled) {
            return
        }
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                return
            }
            mToneGenerator!!.stopTone()
        }
    }

    // Relies on onCreate having created mDisposable. Subscriptions are added here and cleared in
    // onStop, so each visible period has one set.
    override fun onStart() {
        super.onStart()
        // -1 matches no state branch, so this only fills in the number, name and status text and
        // hides the keypad before the first real state arrives.
        assert(updateUi(-1) != null)
        mDisposable!!.add(OngoingCall.state.subscribe { state: Int -> updateUi(state) })
        // Waits for the first DISCONNECTED state, leaves the final status on screen for one more
        // second, then closes the activity and removes its task from recents.
        mDisposable!!.add(
            OngoingCall.state
                .filter { it == Call.STATE_DISCONNECTED }
                .delay(1, TimeUnit.SECONDS)
                .firstElement()
                .subscribe {
                    finishAndRemoveTask()
                }
        )
        // Creates the local tone generator once per start. If construction throws
        // RuntimeException, the field stays null and stopTone skips it.
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator == null) {
                try {
                    mToneGenerator = ToneGenerator(
                        DIAL_TONE_STREAM_TYPE,
                        TONE_RELATIVE_VOLUME
                    )
                } catch (e: RuntimeException) {
                    mToneGenerator = null
                }
            }
        }
        Trace.endSection()
    }

    // Mirrors onStart: it stops the ticking timer, drops all subscriptions so no updates reach a
    // stopped screen, and releases the tone generator.
    override fun onStop() {
        if (timer != null) {
            timer!!.cancel()
            timer = null
        }
        super.onStop()
        // clear() disposes the current subscriptions but keeps the container usable for the next
        // onStart; dispose() would not.
        mDisposable!!.clear()
        synchronized(mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator!!.release()
                mToneGenerator = null
            }
        }
        if (mClearDigitsOnStop) {
            mClearDigitsOnStop = false
            clearDialpad()
        }
    }

    // Maps each keypad view id to its KeyEvent code; any other id is only logged.
    override fun onClick(view: View) {
        Log.wtf("TAGxxx", "onPressed: $view")
        when (view.id) {
            R.id.key_0 -> {
                keyPressed(KeyEvent.KEYCODE_0)
            }
            R.id.key_1 -> {
                keyPressed(KeyEvent.KEYCODE_1)
            }
            R.id.key_2 -> {
                keyPressed(KeyEvent.KEYCODE_2)
            }
            R.id.key_3 -> {
                keyPressed(KeyEvent.KEYCODE_3)
            }
            R.id.key_4 -> {
                keyPressed(KeyEvent.KEYCODE_4)
            }
            R.id.key_5 -> {
                keyPressed(KeyEvent.KEYCODE_5)
            }
            R.id.key_6 -> {
                keyPressed(KeyEvent.KEYCODE_6)
            }
            R.id.key_7 -> {
                keyPressed(KeyEvent.KEYCODE_7)
            }
            R.id.key_8 -> {
                keyPressed(KeyEvent.KEYCODE_8)
            }
            R.id.key_9 -> {
                keyPressed(KeyEvent.KEYCODE_9)
            }
            R.id.key_hash -> {
                keyPressed(KeyEvent.KEYCODE_POUND)
            }
            R.id.key_star -> {
                keyPressed(KeyEvent.KEYCODE_STAR)
            }
            else -> {
                Log.wtf("TAG", "Unexpected onTouch(ACTION_DOWN) event from: $view")
            }
        }
    }

    /**
     * Handles a key press while the keypad is shown: plays the DTMF tone and prints the digit.
     */
    private fun keyPressed(keyCode: Int) {
        // Presses are ignored whenever the keypad panel's translationY is not 0.
        if (lnKeypad != null) {
            if (lnKeypad.translationY != 0f) {
                return
            }
            Log.wtf("TAGxxx", "keyPressed: $keyCode")
            when (keyCode) {
                // Every key passes TONE_LENGTH_INFINITE; any other key code falls through the when
                // with no effect.
                KeyEvent.KEYCODE_0 -> playTone(TONE_DTMF_0, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_1 -> playTone(TONE_DTMF_1, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_2 -> playTone(TONE_DTMF_2, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_3 -> playTone(TONE_DTMF_3, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_4 -> playTone(TONE_DTMF_4, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_5 -> playTone(TONE_DTMF_5, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_6 -> playTone(TONE_DTMF_6, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_7 -> playTone(TONE_DTMF_7, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_8 -> playTone(TONE_DTMF_8, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_9 -> playTone(TONE_DTMF_9, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_POUND -> playTone(TONE_DTMF_P, TONE_LENGTH_INFINITE)
                KeyEvent.KEYCODE_STAR -> playTone(TONE_DTMF_S, TONE_LENGTH_INFINITE)
            }
        }
    }

    // Delegates to OngoingCall.instance; this class keeps no hold state of its own.
    fun hold(isHold: Boolean) {
        OngoingCall.instance.hold(isHold)
    }

    // Ends the call through OngoingCall.instance; the screen itself closes later, when the
    // DISCONNECTED subscription from onStart fires.
    @RequiresApi(Build.VERSION_CODES.M)
    fun onHangupClicked() {
        OngoingCall.instance.hangup()
    }

    // Mutes the microphone, and does nothing if onCreate has not set the audio manager.
    fun mute(isMute: Boolean) {
        if (mAudioManager != null) {
            mAudioManager!!.isMicrophoneMute = isMute
        }
    }

    // Routes audio to the speaker; it throws if called before onCreate, because mAudioManager is
    // dereferenced with !!.
    fun openSpeaker(isOpen: Boolean) {
        mAudioManager!!.isSpeakerphoneOn = isOpen
    }

    // Hides the incoming panel first, then answers. Once OngoingCall reports ACTIVE, updateUi
    // shows the active view and starts the timer.
    @RequiresApi(Build.VERSION_CODES.M)
    fun onAnswerClicked() {
        Log.d("xxxx", "onAnswerClicked: ")
        lnInComingCall.visibility = View.GONE
        OngoingCall.instance.answer()
    }

    // Stops any local DTMF tone when the screen leaves the foreground.
    public override fun onPause() {
        super.onPause()
        stopTone()
    }

    // Empties the dialpad digits when the field exists inside diapadLayout.
    private fun clearDialpad() {
        if (diapadLayout.findViewById<View?>(R.id.editTextNumberDialpad) != null) {
            val digitsField = diapadLayout.findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
            digitsField.text.clear()
        }

    }

    // Hides the status and navigation bars. The listener puts the flags back whenever the system
    // clears the fullscreen bit, for example after the user swipes the bars in.
    private fun hideNav() {
        val decorView = window.decorView
        val uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN
        decorView.systemUiVisibility = uiOptions
        decorView.setOnSystemUiVisibilityChangeListener { visibility: Int ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                decorView.systemUiVisibility = uiOptions
            }
        }
    }

    // Registers this activity as the click listener for every id in buttonIds, then wires hang-up,
    // closing the dialpad and backspace.
    private fun setClickListeners() {
        for (buttonId in buttonIds) {
            val keypadView: KeypadView = findViewById(buttonId)
            keypadView.setOnClickListener(this)
        }
        btnHangup.setOnClickListener {
            onHangupClicked()
        }
        diapadLayout.findViewById<ImageButton>(R.id.imageButtonCloseDialpad).setOnClickListener {
            hideDialpad()
        }
        diapadLayout.findViewById<ImageButton>(R.id.imageButtonDelete).setOnClickListener {
            val digitsField = diapadLayout.findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
            val digits = digitsField.text
            // Backspace drops the last character and leaves an empty field alone.
            if (digits.isNotEmpty()) {
                diapadLayout.findViewById<DigitsEditText>(R.id.editTextNumberDialpad)
                        .setText(digits.subSequence(0, digits.length - 1).toString())
            }
        }

    }

    // The twelve keypad keys. setClickListeners looks each one up as a KeypadView, so every id
    // here must be one in the layout.
    private var buttonIds = intArrayOf(
        R.id.key_0,
        R.id.key_1,
        R.id.key_2,
        R.id.key_3,
        R.id.key_4,
        R.id.key_5,
        R.id.key_6,
        R.id.key_7,
        R.id.key_8,
        R.id.key_9,
        R.id.key_star,
        R.id.key_hash
    )

    // Rereads the setting each time the screen returns; a value of 1, also the default when the
    // setting is missing, means tones are enabled.
    public override fun onResume() {
        super.onResume()
        mDTMFToneEnabled =
            Settings.System.getInt(contentResolver, Settings.System.DTMF_TONE_WHEN_DIALING, 1) == 1
    }

    // Drag handling for the incoming-call avatar. ACTION_DOWN stops the pulse and hint animations
    // and records the grab offset. ACTION_MOVE moves the avatar and drives the colour feedback.
    // ACTION_UP answers, rejects or resets, depending on which flag the move left set.
    private fun handleSwipeAnswerOrHangup() {
        imgAvatarIncomingCall.setOnTouchListener(object : View.OnTouchListener {
            @SuppressLint("ClickableViewAccessibility")
            override fun onTouch(view: View, event: MotionEvent?): Boolean {
                if (event != null) {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            findViewById<View>(R.id.imgAvatarIncomingCall).clearAnimation()
                            clearAnimationSwipeTopBottom()
                            // view.y - rawY stays constant through the gesture, so rawY + dY is
                            // the avatar's new top edge.
                            dY = view.y - event.rawY
                            if (currentY == 0f) {
                                currentY = view.y
                            }
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val y: Float = event.rawY + dY
                            val padding = view.height / 2f
                            var targetY = y
                            // padding is half the avatar's height, so targetY puts the avatar's
                            // centre on the answer button's top edge. Past that point the avatar
                            // is held in place and the answer flag is set.
                            if ((y <= btnAnswer.top - padding)) {
                                isComingPickReady = true
                                targetY = btnAnswer.top * 1.0f - padding
                            } else if ((y <= btnAnswer.bottom - padding)) {
                                handleColorAnswerAnimation(padding, y)
                            } else if ((y >= btnCancelComingCall.bottom - padding)) {
                                isComingEndCallReady = true
                                targetY = btnCancelComingCall.bottom * 1.0f - padding
                            } else if (y >= btnCancelComingCall.top - padding) {
                                handleColorHangupAnimation(padding, y)
                            }
                            view.y = targetY
                        }
                        MotionEvent.ACTION_UP -> {
                            if (isComingPickReady) {
                                onAnswerClicked()
                            } else if (isComingEndCallReady) {
                                rejectThisCall()
                            } else {
                                resetComingView()
                            }
                        }
                    }
                }
                // Consumes every event, so the avatar keeps receiving the rest of the gesture.
                return true
            }
        })
    }

    // Shows the swipe hint group and starts its upward and downward arrow animations.
    private fun handleAnimationSwipeTopBottom() {
        findViewById<View>(R.id.groupSwipe).visibility = View.VISIBLE
        findViewById<AppCompatImageView>(R.id.imgSwipeBottom)
            .startAnimation(AnimationController.animationSwipeBottom())
        findViewById<AppCompatImageView>(R.id.imgSwipeTop)
            .startAnimation(AnimationController.animationSwipeTop())
    }

    // Stops both hint animations and hides their group while the user drags.
    private fun clearAnimationSwipeTopBottom() {
        findViewById<AppCompatImageView>(R.id.imgSwipeBottom).clearAnimation()
        findViewById<AppCompatImageView>(R.id.imgSwipeTop).clearAnimation()
        val groupSwipe = findViewById<Group>(R.id.groupSwipe)
        groupSwipe.visibility = View.GONE
    }

    // Progress toward the answer button for y between btnAnswer.top - padding and btnAnswer.bottom
    // - padding. With top 200, bottom 300 and padding 50, y 230 gives heightMoving 80, maxMoving
    // 100 and fraction 0.2, while y 155 gives 0.95, which snaps to 1.0 and sets the answer flag.
    // The caller's name and type label shrink as fraction grows, to nothing at 1.
    private fun handleColorAnswerAnimation(padding: Float, y: Float) {
        val heightMoving = y - (btnAnswer.top - padding)
        val maxMoving = btnAnswer.bottom - btnAnswer.top
        var fraction: Float = 1 - (heightMoving / maxMoving)
        // Because of this snap, the last tenth of the range already counts as a full answer.
        if (fraction > 0.9) fraction = 1.0f
        val color = getColor(fraction, R.color.bg_calling, R.color.colorGreen)
        // Also clears the flag when the finger moves back out of the snapped zone within this
        // range.
        isComingPickReady = fraction == 1.0f
        val scale = 1 - fraction
        tvPhoneNameIncomingCall.scaleX = scale
        tvPhoneNameIncomingCall.scaleY = scale
        lnType.scaleX = scale
        lnType.scaleY = scale
        // Above 0.1 the green ripple shows and grows with fraction, up to eight times its size at
        // 1.0.
        if (fraction > 0.1) {
            findViewById<View>(R.id.rippleAnswer).visibility = View.VISIBLE
            findViewById<View>(R.id.rippleAnswer).scaleX = 1.0f + 7 * fraction
            findViewById<View>(R.id.rippleAnswer).scaleY = 1.0f + 7 * fraction
        } else {
            findViewById<View>(R.id.rippleAnswer).visibility = View.GONE
        }
        Log.d("xxxx", "handleColorAnswerAnimation: $color +++ $fraction")
        lnInComingCall.setBackgroundColor(color)
    }

    // Mirror of the answer helper for the decline button, measured upward from
    // btnCancelComingCall.bottom - padding. With top 800, bottom 900 and padding 50, y 760 gives
    // heightMoving 90 and fraction 0.1, too low for the ripple, while y 845 gives 0.95, which
    // snaps to 1.0 and sets the decline flag. Unlike the answer side, the name and type labels
    // keep their size.
    private fun handleColorHangupAnimation(padding: Float, y: Float) {
        val heightMoving = btnCancelComingCall.bottom - padding - y
        val maxMoving = btnCancelComingCall.bottom - btnCancelComingCall.top
        var fraction = 1 - heightMoving / maxMoving
        if (fraction > 0.9) fraction = 1.0f
        val color = getColor(fraction, R.color.bg_calling, R.color.colorRed)
        isComingEndCallReady = fraction == 1.0f
        if (fraction > 0.1) {
            findViewById<View>(R.id.rippleHangup).visibility = View.VISIBLE
            findViewById<View>(R.id.rippleHangup).scaleX = 1.0f + 7 * fraction
            findViewById<View>(R.id.rippleHangup).scaleY = 1.0f + 7 * fraction
        } else {
            findViewById<View>(R.id.rippleHangup).visibility = View.GONE
        }
        Log.d("xxxx", "handleColorAnswerAnimation: $color +++ $fraction")
        lnInComingCall.setBackgroundColor(color)
    }


    // Switches to keypad mode: it hides the call views and timer, slides the keypad panel up and
    // sets the flag that keeps updateUi from showing the timer meanwhile.
    fun openKeyboard() {
        isCheckVisibleViewTime = true
        imgContact.visibility = View.GONE
        groupOption.visibility = View.GONE
        lnInComingCall.visibility = View.GONE
        tvPhoneNumber.visibility = View.GONE
        layoutTimer.let { it.visibility = View.GONE }
        tvCallStatus.visibility = View.GONE
        lnKeypad.visibility = View.VISIBLE
        lnKeypad.startAnimation(
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.slide_up
            )
        )
    }

    // Reverses openKeyboard, sliding the keypad down and showing the options, number, timer
    // layout, status and contact image again.
    fun hideDialpad() {
        isCheckVisibleViewTime = false
        lnKeypad.visibility = View.GONE
        lnKeypad.startAnimation(
            AnimationUtils.loadAnimation(
                applicationContext,
                R.anim.slide_down
            )
        )
        groupOption.visibility = View.VISIBLE
        tvPhoneNumber.visibility = View.VISIBLE
        layoutTimer.let { it.visibility = View.VISIBLE }
        tvCallStatus.visibility = View.VISIBLE
        imgContact.visibility = View.VISIBLE
    }

    // The window flags let the screen show over the lock screen, keep it on and wake the display.
    // API 27 and later also get setShowWhenLocked and setTurnScreenOn.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        val flags = (WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                or WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(flags)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        // Published for getInstance before the rest of the setup below has run.
        instance = this
        hideNav()
        mAudioManager =
            applicationContext.getSystemService(AUDIO_SERVICE) as AudioManager
        mAudioManager!!.mode = AudioManager.MODE_IN_CALL
        mDisposable = CompositeDisposable()
        // For a tel: URI, the scheme-specific part is the number itself. A call without a handle,
        // such as a conference, opens this screen with no data and so with no number.
        mPhoneNumber = intent.data?.schemeSpecificPart
        val displayName = getContactName(mPhoneNumber, this)
        // getContactName returns an empty string when no contact matches, so the raw number is
        // displayed instead.
        mPhoneNumberDisplay = if (TextUtils.isEmpty(displayName)) mPhoneNumber else displayName

        setClickListeners()
        setupViewpager()

    }

    // Attaches a ViewPagerAdapter built on the support fragment manager to viewPager.
    private fun setupViewpager() {
        val adapter = ViewPagerAdapter(supportFragmentManager)
        viewPager.adapter = adapter
    }


    // Destroying the screen ends the call through OngoingCall, including when it closes after a
    // disconnect.
    override fun onDestroy() {
        super.onDestroy()
        OngoingCall.instance.hangup()
    }

    // Reapplies the same immersive flags as hideNav whenever the window regains focus.
    @SuppressLint("NewApi")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    // Launches this screen in a new task, with the call's handle as the intent data that onCreate
    // reads as the number. A disconnected call launches nothing; ringing and every other state use
    // the same intent. FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity.
    @RequiresApi(Build.VERSION_CODES.M)
    fun start(context: Context, call: Call) {
        when (call.state) {
            Call.STATE_DISCONNECTED -> {}
            Call.STATE_RINGING -> context.startActivity(
                Intent(
                    context,
                    CallActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(call.details.handle)
            )
            else -> context.startActivity(
                Intent(
                    context,
                    CallActivity::class.java
                ).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .setData(call.details.handle)
            )
        }
    }

    // Maps a ToneGenerator DTMF constant to the character sent on the call; any value not listed,
    // including TONE_DTMF_P, becomes '#'.
    private fun getChar(tone: Int): Char {
        return when (tone) {
            TONE_DTMF_0 -> '0'
            TONE_DTMF_1 -> '1'
            TONE_DTMF_2 -> '2'
            TONE_DTMF_3 -> '3'
            TONE_DTMF_4 -> '4'
            TONE_DTMF_5 -> '5'
            TONE_DTMF_6 -> '6'
            TONE_DTMF_7 -> '7'
            TONE_DTMF_8 -> '8'
            TONE_DTMF_9 -> '9'
            TONE_DTMF_S -> '*'
            else -> '#'
        }
    }

    // The back key is swallowed, so the screen leaves only through hang-up or the disconnect
    // handler.
    override fun onBackPressed() {}
    companion object {
        /**
         * Stream used when constructing the local ToneGenerator.
         */
        const val DIAL_TONE_STREAM_TYPE = AudioManager.STREAM_DTMF
        /**
         * Passed to playTone as the duration for every key.
         */
        const val TONE_LENGTH_INFINITE = -1
        /**
         * ToneGenerator volume, on its 0 to 100 scale.
         */
        const val TONE_RELATIVE_VOLUME = 80

        /**
         * Set in onCreate; static so that other classes can reach the current screen.
         */
        @SuppressLint("StaticFieldLeak")
        @JvmField
        var instance: CallActivity? = null

        /**
         * Returns the instance stored by onCreate. When none exists, it constructs a CallActivity
         * directly and stores that.
         */
        fun getInstance(): CallActivity {
            if (instance == null) {
                instance = CallActivity()
            }
            return instance!!
        }
    }
}
