/*
 * Runs the in-call screen: it shows the current call's state and the other party's contact
 * details, and it wires the answer, reject, end, mute, dialpad, speaker and keypad controls to
 * handler objects that are given this activity. onCreate first renders the state and contact, then
 * registers a CallStateCallback on the held call and stores it on callManager so onDestroy can
 * unregister the same instance. updateCallState maps each telecom state to status text, starts a
 * one-second duration timer once the call is active, and closes the task when the call
 * disconnects. On destroy the call is hung up unless the screen is only being rebuilt, then the
 * callback and timer are released and syncCallLogs is run.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling

import android.content.res.ColorStateList
import android.os.Bundle
import android.telecom.Call
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.common.widget.LsActionView
import call.color.flash.phone.callerscreen.flashlight.launcher.common.widget.LsKeypadView
import contacts.Contact
import com.basic.common.widget.LsTextView
import com.bumptech.glide.Glide
import util.animateInt
import com.jakewharton.rxbinding2.view.clicks
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.uber.autodispose.autoDispose
import de.hdodenhof.circleimageview.CircleImageView
import app.contacts.ContactRepository
import calling.ui.MessageClickListener
import app.history.HistoryClickDispatcher
import app.history.ListenerClickDispatcher
import android.util.Log
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import app.search.DialpadClickListener
import app.search.MuteClickListener
import app.search.SpeakerClickListener
import calling.ui.AnswerClickListener
import app.ui.BaseActivity
import calling.ui.CallHolder
import calling.ui.CallStateCallback
import calling.ui.DurationFormatter
import calling.ui.EndCallPanelClickListener
import calling.ui.EndCallButtonClickListener
import calling.ui.RejectCallClickListener
import calling.ui.KeypadTextFunction
import calling.ui.DialpadKeyHandler
import calling.ui.LongClickListener
import calling.ui.ScreenWakeSetup
import app.rx.CallLogTimerLoader
import app.util.ResourceCompat

class CallingActivity : BaseActivity() {

    /**
     * callManager, contactRepo and syncCallLogs must be assigned before onCreate runs, since
     * updateCallState and updateContactInfo read them straight away.
     */
    lateinit var callManager: CallHolder
    lateinit var contactRepo: ContactRepository
    lateinit var syncCallLogs: CallLogTimerLoader
    /**
     * Stays null when the repository finds no contact for the number, which switches the display
     * to its fallbacks.
     */
    @JvmField var contact: Contact? = null
    @JvmField var answered = false
    @JvmField var hangUpRequested = false
    var muteEnabled = false
    var holdEnabled = false
    var speakerEnabled = false
    /**
     * onBackPressed reads this to decide whether back closes the dialpad or leaves the screen.
     */
    @JvmField var dialpadVisible = false
    var animationStarted = false
    var pendingCode: Int = 32
    @JvmField var phoneNumber: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calling)
        ResourceCompat.runSafely(ScreenWakeSetup(this))
        updateCallState()
        updateContactInfo()

        // The callback is kept on callManager as well as registered, because onDestroy reads it
        // back from there to unregister it.
        val callback = CallStateCallback(this)
        callManager.callback = callback
        callManager.call?.registerCallback(callback)

        findViewById<AppCompatImageView>(R.id.imageCall).setImageResource(R.drawable.ic_call_end)
        findViewById<AppCompatImageView>(R.id.imageCall).backgroundTintList =
            ColorStateList.valueOf(ResourceCompat.getColor(this, R.color.red))
        findViewById<AppCompatImageView>(R.id.viewShadowCall).backgroundTintList =
            ColorStateList.valueOf(ResourceCompat.getColor(this, R.color.red))

        // Reading keypadsClicks here, after setContentView, is what builds the lazy stream, since
        // it needs the inflated keypad views; autoDispose ends the subscription with the
        // activity's lifecycle.
        keypadsClicks
            .autoDispose(AndroidLifecycleScopeProvider.from(this))
            .subscribe { DialpadKeyHandler(this).invoke(it as String) }

        findViewById<AppCompatImageView>(R.id.more)
            .setOnClickListener(MessageClickListener(0))

        findViewById<AppCompatImageView>(R.id.backspace)
            .setOnClickListener(HistoryClickDispatcher(this, 2))

        // The backspace key has both a click and a long-click handler.
        findViewById<AppCompatImageView>(R.id.backspace)
            .setOnLongClickListener(LongClickListener(this, 0))

        // These four areas take raw touch events rather than clicks, so their listeners get every
        // MotionEvent.
        findViewById<RelativeLayout>(R.id.viewAnswerClicks)
            .setOnTouchListener(AnswerClickListener(this))

        findViewById<RelativeLayout>(R.id.viewRejectClicks)
            .setOnTouchListener(RejectCallClickListener(this))

        findViewById<ConstraintLayout>(R.id.viewEndCall)
            .setOnTouchListener(EndCallPanelClickListener(this))

        findViewById<ConstraintLayout>(R.id.viewCall)
            .setOnTouchListener(EndCallButtonClickListener(this))

        findViewById<ConstraintLayout>(R.id.root).setOnClickListener(
            ListenerClickDispatcher(this, 1))

        // Each action view holds its own viewClicks child, so the lookup is scoped to that action
        // view to reach the right one.
        findViewById<LsActionView>(R.id.actionMute).findViewById<RelativeLayout>(R.id.viewClicks)
            .setOnClickListener(MuteClickListener(this, 1))
        findViewById<LsActionView>(R.id.actionDialpad).findViewById<RelativeLayout>(R.id.viewClicks)
            .setOnClickListener(DialpadClickListener(this, 1))
        findViewById<LsActionView>(R.id.actionSpeaker).findViewById<RelativeLayout>(R.id.viewClicks)
            .setOnClickListener(SpeakerClickListener(this, 1))
    }

    override fun onDestroy() {
        // Leaving this screen hangs up the call before the callback and timer are released; a
        // screen rebuilt for a turn of the phone is not left, so its call goes on.
        if (!isChangingConfigurations) callManager.hangUp()
        // Unregisters only if a callback was stored; a missing call is skipped by the safe call.
        val callback = callManager.callback
        if (callback != null) {
            callManager.call?.unregisterCallback(callback)
        }
        disposable.dispose()
        Log.d("CallingActivity", "onDestroy")
        // The completion block is empty, so the outcome of this run is ignored.
        syncCallLogs.execute(CallLogTimerLoader.TimerParams(1, 1L, false)) {

        }

        super.onDestroy()
    }

    /**
     * Starts as an empty disposable so the first dispose in updateCallState and the one in
     * onDestroy are harmless before any timer exists.
     */
    var disposable: Disposable = Disposables.empty()

    fun updateContactInfo() {
        // For a tel: handle the scheme-specific part is the number after the scheme; with no call
        // or handle the fallback is used.
        val phoneNumber = callManager.call?.details?.handle?.schemeSpecificPart ?: ""
        this.phoneNumber = phoneNumber
        contact = contactRepo.findByAddress(phoneNumber)

        if (contact?.photo?.photoUri != null) {
            Glide.with(this)
                .load(contact?.photo?.photoUri)
                .dontAnimate()
                .into(
                    findViewById<CircleImageView>(R.id.avatar)
                )
        }

        // The avatar shows only when the contact has a photo URI, matching the condition under
        // which Glide loaded it.
        findViewById<CircleImageView>(R.id.avatar).isVisible = contact?.photo?.photoUri != null

        // Without a contact the letter badge shows "#".
        findViewById<LsTextView>(R.id.textLetter).text = contact?.sectionLetter() ?: "#"
        // The tint is picked from the same text that textDisplay shows, the contact's name or else
        // the number.
        findViewById<LsTextView>(R.id.textLetter).backgroundTintList =
            ColorStateList.valueOf(localeSettings.colorFor(contact?.displayName() ?: this.phoneNumber))

        findViewById<LsTextView>(R.id.textDisplay).text = contact?.displayName() ?: this.phoneNumber
    }

    fun updateCallState() {
        // States not listed here, and a null call, leave the status text as it was.
        when (callManager.call?.state) {
            Call.STATE_ACTIVE -> {
                showCallingAnimation()
                // The text is reset at once, because the interval's first tick only arrives a
                // second later.
                findViewById<LsTextView>(R.id.textStatus).text = "00:00:00"
                // Ticks once a second to refresh the call duration. A call made active again, after
                // a hold, drops the timer it had before.
                disposable.dispose()
                // Ticks are numbered 0, 1, 2 and so on, the first arriving one second after
                // subscribing; each one is handed to DurationFormatter.
                disposable = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .autoDispose(AndroidLifecycleScopeProvider.from(this))
                    .subscribe { DurationFormatter(this).invoke(it) }
            }
            Call.STATE_CONNECTING, Call.STATE_DIALING -> {
                showCallingAnimation()
                findViewById<LsTextView>(R.id.textStatus).text = getString(R.string.calling)
            }
            Call.STATE_DISCONNECTING -> {
                findViewById<LsTextView>(R.id.textStatus).text = getString(R.string.disconnecting)
            }
            Call.STATE_DISCONNECTED -> {
                findViewById<LsTextView>(R.id.textStatus).text = getString(R.string.disconnected)
                // Finishing here also leads to onDestroy, which asks callManager to hang up since
                // this is not a configuration change.
                finishAndRemoveTask()
            }
            Call.STATE_HOLDING -> {
                findViewById<LsTextView>(R.id.textStatus).text = getString(R.string.holding)
            }
        }
    }

    /**
     * Both the dialpad and its shadow slide down by the dialpad's height, so they stay aligned,
     * while the action row fades back in; it is made visible at the start so the fade can be seen.
     */
    fun hideDialpad() {
        dialpadVisible = false
        findViewById<LinearLayout>(R.id.viewAction).animate().alpha(1f).setDuration(250)
            .withStartAction { findViewById<View>(R.id.viewAction).visibility = View.VISIBLE }.start()
        findViewById<View>(R.id.viewDialpad).animate()
            .translationY(findViewById<View>(R.id.viewDialpad).height.toFloat()).setDuration(250).start()
        findViewById<View>(R.id.viewShadowDialpad).animate()
            .translationY(findViewById<View>(R.id.viewDialpad).height.toFloat()).setDuration(250).start()
    }

    fun showCallingAnimation() {
        // The guard keeps the animation to a single run, since updateCallState can pass through
        // dialing and then active.
        if (animationStarted) {
            return
        }
        animationStarted = true
        // The block receives integers and sets the bias to a hundredth of each, so 50 gives a bias
        // of 0.5 and 10 gives 0.1, moving the info block up the screen.
        animateInt(50, 10, {
            val params = findViewById<LinearLayout>(R.id.viewInfo).layoutParams as ConstraintLayout.LayoutParams
            params.verticalBias = it * 0.01f
            findViewById<LinearLayout>(R.id.viewInfo).layoutParams = params
        })
        findViewById<LinearLayout>(R.id.viewAction).animate().alpha(1f).setDuration(250).start()
        // The outgoing panel slides down by its own height while fading out, and the end-call
        // panel slides back to zero offset while fading in.
        findViewById<ConstraintLayout>(R.id.viewOutgoing).animate().translationY(findViewById<ConstraintLayout>(R.id.viewOutgoing).height.toFloat()).alpha(0f).setDuration(250).start()
        findViewById<ConstraintLayout>(R.id.viewEndCall).animate().translationY(0f).alpha(1f).setDuration(250).start()
    }

    /**
     * Back closes an open dialpad first; only a second press leaves the screen.
     */
    override fun onBackPressed() {
        if (dialpadVisible) {
            hideDialpad()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Lazy because the keypad views exist only after setContentView. Only LsKeypadView children of
     * viewAllKeypad are used, and every key's clicks are mapped to its text and merged into one
     * stream.
     */
    val keypadsClicks by lazy {
        Observable.merge(
            (0 until findViewById<ConstraintLayout>(R.id.viewAllKeypad).childCount)
                .asSequence()
                .map { findViewById<ConstraintLayout>(R.id.viewAllKeypad).getChildAt(it) }
                .filterIsInstance<LsKeypadView>()
                .map { keypad ->
                    keypad.findViewById<RelativeLayout>(R.id.viewClicks)
                        .clicks()
                        .map(KeypadTextFunction(TextMapper(keypad)))
                }
                .toList()
        )
    }

    /** The view of the given id, looked up once. */
    fun findViewCached(id: Int): View = viewCache.getOrPut(id) { findViewById(id) }

    /**
     * Entries are added on the first lookup of each id and are never removed while this activity
     * instance lives.
     */
    private val viewCache = HashMap<Int, View>()

    companion object {
        const val DEFAULT_VALUE = 0
    }

}
