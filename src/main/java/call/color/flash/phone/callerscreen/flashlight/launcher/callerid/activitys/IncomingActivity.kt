/*
 * Shows the call screen with the caller's number and the call's current state, woken over the lock
 * screen. It answers through a fresh OngoingCall as soon as it is created. Between onStart and
 * onStop it follows the shared OngoingCall.state stream: every state redraws the text, and the
 * first disconnected state closes the screen a second later. The hang-up area ends the call
 * through the same OngoingCall.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telecom.Call
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.Constants
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.OngoingCall

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.TimeUnit

class IncomingActivity : AppCompatActivity() {

    private lateinit var ongoingCall: OngoingCall
    private lateinit var disposables: CompositeDisposable
    private lateinit var numberPhone: String
    companion object{
        /**
         * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity; the
         * number travels as the numberPhone extra.
         */
        fun start(context: Context, numberPhone: String) {
            context.startActivity(Intent(context, IncomingActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("numberPhone",numberPhone))
        }
    }
    private fun setColorStatusBar(){
        window.let {
            // Drawing system bar backgrounds, with translucency off, is what makes statusBarColor
            // take effect.
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = ContextCompat.getColor(this, R.color.colorBackground)
        }
    }
    private fun updateUi(state: Int): io.reactivex.functions.Consumer<in Int>? {
        // Reads numberPhone, which onCreate sets before onStart subscribes to the state stream.
        findViewById<TextView>(R.id.textViewNumberCalling).text = Constants.asString(state) + "\n" + numberPhone
        if (state !in listOf(Call.STATE_DIALING, Call.STATE_RINGING, Call.STATE_ACTIVE)) {
            return null
        }
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_incoming)
        setColorStatusBar()
        ongoingCall = OngoingCall()
        //answer calling
        ongoingCall.answer()
        disposables = CompositeDisposable()
        window.addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD or
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        // A missing extra falls back to a fixed placeholder string.
        numberPhone = intent.getStringExtra("numberPhone") ?: "Không rõ"
        //Button cancel calling
        findViewById<RelativeLayout>(R.id.relativeLayoutCancelCalling).setOnClickListener {
            ongoingCall.hangup()
        }
    }

    override fun onStart() {
        super.onStart()
        disposables.add(OngoingCall.state.subscribe { state ->
            updateUi(state)
        })

        // Only the first disconnected state counts; the one-second delay leaves its label on
        // screen before finish.
        disposables.add(OngoingCall.state
            .filter { state -> state == Call.STATE_DISCONNECTED }
            .delay(1, TimeUnit.SECONDS)
            .firstElement()
            .subscribe {
                finish()
            }
        )
    }
    override fun onStop() {
        super.onStop()
        // clear disposes both subscriptions but keeps the container usable, so onStart can add new
        // ones on return.
        disposables.clear()
    }
}
