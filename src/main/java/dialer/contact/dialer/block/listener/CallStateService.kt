/*
 * Runs as a foreground service that follows one call through the phone-state and outgoing-call
 * broadcasts passed to it, and hands the number to IncomingService when the call ends. Each start
 * carries the original broadcast inside EXTRA_PHONE_INTENT. onStartCommand unwraps it and updates
 * the number and direction fields, which persist between starts because the same instance stays
 * alive. The service stops itself only from the delayed idle task.
 */
package dialer.contact.dialer.block.listener

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.telephony.TelephonyManager
import android.util.Log

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.IncomingService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services.SessionManager

import dialer.contact.dialer.caller_id.Notifications

class CallStateService : Service() {
    /**
     * Last number seen at ringing or outgoing time; it is not cleared on idle, so it stays set
     * until the service stops.
     */
    var phoneNumber: String? = null
    var callType: String? = null
    var isIncomingCall = true

    /**
     * Removes the foreground notification as well as stopping the service.
     */
    private fun stopForegroundService() {
        stopForeground(true)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()
        Log.d("AppLog", "Service Created")
        val notification = Notifications.Builder(
            this,
            R.string.channel_id_call_state
        )
            .setContentTitle("CallerID enable")
            .setSmallIcon(R.mipmap.ic_launcher)
            .build()
        // The Builder call above creates the channel before this runs.
        startForeground(Notifications.NOTIFICATION_ID__CALL_RECORDING, notification)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d("AppLog", "service destroyed")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The broadcast arrives wrapped; a start without it, or with any other action, changes no
        // state.
        val phoneIntent: Intent? = intent?.getParcelableExtra(EXTRA_PHONE_INTENT)

        if (phoneIntent == null
            || phoneIntent.action == null
            || (phoneIntent.action != Intent.ACTION_NEW_OUTGOING_CALL
                    && phoneIntent.action != TelephonyManager.ACTION_PHONE_STATE_CHANGED)
        ) {
            return super.onStartCommand(phoneIntent, flags, startId)
        }

        if (phoneIntent.action == Intent.ACTION_NEW_OUTGOING_CALL) {
            phoneNumber = phoneIntent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
            callType = "out"
            Log.d("AppLog", "outgoing call$phoneNumber")
            isIncomingCall = false
        } else {
            val state = phoneIntent.getStringExtra(TelephonyManager.EXTRA_STATE)
            Log.d("AppLog", "onReceive:$state")
            // Off-hook only logs; the number was already captured when the call rang or went out.
            if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                Log.d("AppLog","call started")

            } else if (state == TelephonyManager.EXTRA_STATE_IDLE) {

                val backEndCallKey = SessionManager.getInstance().getKeySaveBackEndCall()

                // Example: ringing from a number, answered, then idle with an empty back-end key
                // schedules the hand-off. If the key is non-empty or no number was seen, the
                // service keeps running in the foreground.
                if (backEndCallKey =="" &&phoneNumber!=null){

                    Log.d("AppLog","call stopped")

                    // Handler() binds to the current looper, the main one in onStartCommand, so
                    // the hand-off runs on the main thread 1500 ms later and reads phoneNumber as
                    // it is then.
                    Handler().postDelayed({
                        val intent = Intent(this@CallStateService, IncomingService::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("phone", phoneNumber)
                        startService(intent)
                        stopForegroundService()

                    }, 1500)
                }

                // Runs on every idle state, after the check above has read the back-end key.
                SessionManager.getInstance().setKeySaveBackkk("1")

            } else if (state == TelephonyManager.EXTRA_STATE_RINGING) {
                isIncomingCall = true
                phoneNumber = phoneIntent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER)
                callType = "in"
                Log.d("AppLog", "call ringing$phoneNumber")
            }
        }
        return super.onStartCommand(phoneIntent, flags, startId)
    }

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    companion object {
        const val EXTRA_PHONE_INTENT = "EXTRA_PHONE_INTENT"
        const val OUTGOING_CALLS_RECORDING_PREPARATION_DELAY_IN_MS = 1000L
    }
}
