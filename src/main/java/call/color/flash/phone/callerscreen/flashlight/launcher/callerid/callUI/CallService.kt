package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.annotation.TargetApi
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.hardware.display.DisplayManager
import android.os.Build
import android.telecom.Call
import android.telecom.InCallService
import android.view.Display
import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.BlackListUtil
import evvilix.dialer.callerid.calls.phonebook.contacts.utils.BlockListManager

@TargetApi(Build.VERSION_CODES.M)
class CallService : InCallService() {
    private var isShowEnded: Boolean = true
    private fun isScreenLocked(): Boolean {
        // The keyguard counts as locked while the lock screen is shown.
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        return keyguardManager.isKeyguardLocked
    }

    private fun isScreenOn(): Boolean {
        val displayManager = getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // The screen counts as on when any display is not in STATE_OFF.
        return displayManager.displays.any { it.state != Display.STATE_OFF }
    }

    private fun showIncomingActivity(call: Call,phoneNumber:String) {
        CallActivity.getInstance().start(this, call)
    }

    private fun showPopupActivity(call: Call,phoneNumber:String) {
        val intent = Intent(this, ShowPopupComingService::class.java)
        startService(intent.setData(call.details.handle))
    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)
        // OngoingCall keeps its call in its companion object, so this new instance stores the
        // shared call, and hangup() below acts on it.
        OngoingCall().setCall(call)
        // A conference or merged call may carry no handle, and then has no number to check.
        val phone=call.details.handle?.schemeSpecificPart
        // A blocked number (blocked from a call, or chosen on the block list) is disconnected at once and gets no call UI.
        if (phone != null && (BlockListManager().isBlocked(phone) || BlackListUtil.isInBlacklist(BlackListDBHelper(this), phone))) {
            OngoingCall().hangup()
            return
        }
        if (call.state == Call.STATE_RINGING) {
            showNotifyIncomingCall(call)
            val phoneNumber = phone.orEmpty()
            // If the device is awake and unlocked, a popup service is started. Otherwise the full
            // CallActivity is opened.
            if (isScreenOn() && !isScreenLocked()) {
                showPopupActivity(call,phoneNumber)
            } else {
                showIncomingActivity(call,phoneNumber)
            }
        } else {
            // Calls that are not ringing, such as outgoing calls, go straight to CallActivity.
            CallActivity.getInstance().start(this,call)
            isShowEnded = false
        }
    }

    private fun showNotifyIncomingCall(call: Call) {

    }

    override fun onCallRemoved(call: Call) {
        // For a blocked number this clears the stored call and returns before the base class is told.
        val phone = call.details.handle?.schemeSpecificPart
        if (phone != null && BlockListManager().isBlocked(phone)) {
            OngoingCall().setCall(null)
            return
        }
        super.onCallRemoved(call)
        OngoingCall().setCall(null)
    }
}
