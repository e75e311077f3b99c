/*
 * Backs the in-call option pages. Hold, mute, keypad and speaker actions are forwarded to the
 * hosting CallActivity. Recording and the call notification are driven by intents sent to
 * CallRecService. Subclasses may call these methods only while attached to a CallActivity, since
 * the host is cast on first use.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.viewPager

import android.content.Context
import android.content.Intent

import androidx.fragment.app.Fragment

import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.CallActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.CallRecService

abstract class BaseCallOptionTabFragment : Fragment() {
    /**
     * This is resolved once and cached. Any other host activity makes the cast throw the first
     * time a forwarding method runs.
     */
    private val parent by lazy { requireActivity() as CallActivity }

    fun hold(isHold: Boolean) {
        parent.hold(isHold)
    }

    fun mute(isMute: Boolean) {
        parent.mute(isMute)
    }

    fun openKeyboard() {
        parent.openKeyboard()
    }

    fun record(isRecord: Boolean) {
        val recordIntent = Intent(requireActivity(), CallRecService::class.java)
        if (isRecord) {
            recordIntent.putExtra("phone_number", parent.mPhoneNumber)
            requireActivity().startService(recordIntent)
        } else {
            // Start and stop both use startService. A stop is marked only by this action, while a
            // start has no action and carries the number.
            recordIntent.action = CallRecService.ACTION_STOP_RECORD
            requireActivity().startService(recordIntent)
        }
    }

    fun showNotification(context: Context) {
        val phoneNumber: String = parent.mPhoneNumber.orEmpty()
        var name: String = parent.mPhoneNumberDisplay.orEmpty()
        // A display text equal to the raw number is replaced by a fixed label. A null display text
        // gives an empty title unless the number is empty too.
        if (name == parent.mPhoneNumber) {
            name = "Unknown Caller"
        }
        val notifyIntent = Intent(requireActivity(), CallRecService::class.java)
        notifyIntent.action = CallRecService.ACTION_SHOW_NOTIFY
        notifyIntent.putExtra("title", name)
        notifyIntent.putExtra("phone", phoneNumber)
        requireActivity().startService(notifyIntent)
    }

    fun speaker(isOpen: Boolean) {
        parent.openSpeaker(isOpen)
    }

    /** Opens the dialer for a second number; Telecom adds that call beside this one. */
    fun addCall() {
        startActivity(Intent(Intent.ACTION_DIAL))
    }
}
