package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.os.Build
import android.telecom.Call
import androidx.annotation.RequiresApi
import io.reactivex.subjects.BehaviorSubject

/**
 * All state lives in the companion object, so every instance works on the same call and the same
 * state stream.
 */
class OngoingCall {
    @RequiresApi(Build.VERSION_CODES.M)
    private val callback: Call.Callback = object : Call.Callback() {
        override fun onStateChanged(call: Call, state: Int) {
            super.onStateChanged(call, state)
            OngoingCall.state.onNext(state)
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun addCall(call: Call?) {
        // Merges the given call into a conference with the stored call.
        sCall?.conference(call)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun answer() {
        // Video state 0 answers the call as audio only.
        sCall?.answer(0)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hangup() {
        sCall?.disconnect()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hold(isHold: Boolean) {
        sCall?.let {
            if (isHold) it.hold() else it.unhold()
        }
    }

    /**
     * Moves the callback from the previous call to the new one. A non-null call pushes its current
     * state at once. Passing null clears the call without emitting anything. Every instance uses the
     * one callback of [instance], so the callback a call got through one instance is the one removed.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun setCall(call: Call?) {
        sCall?.unregisterCallback(instance.callback)
        call?.registerCallback(instance.callback)
        call?.let {
            state.onNext(call.state)
        }
        sCall = call
    }

    companion object {
        private var sCall: Call? = null
        val instance: OngoingCall = OngoingCall()
        val call: Call?
            get() = sCall
        @JvmField
        var state: BehaviorSubject<Int> = BehaviorSubject.create()
    }
}
