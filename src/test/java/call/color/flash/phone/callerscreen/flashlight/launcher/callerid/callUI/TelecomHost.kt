/*
 * Each TelecomHost holds one current call: newCall replaces it, and both setState and every proxy
 * this host made act on that latest call. A test that needs two calls alive at once must therefore
 * use two hosts.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI

import android.net.Uri
import android.telecom.Call
import android.telecom.InCallAdapter
import com.android.internal.telecom.IInCallAdapter
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCall
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import java.lang.reflect.Proxy

/**
 * The host's Telecom for tests: makes the android.telecom.Call that Telecom hands an InCallService.
 * What the app asks of the call (answer, hold, disconnect, DTMF, ...) comes here, is kept in
 * [commands], and moves the call's state as Telecom would.
 */
class TelecomHost {
    /**
     * One entry per adapter call, in order, such as "answerCall(0)", "holdCall" or "stopDtmfTone".
     */
    val commands = ArrayList<String>()
    /**
     * Set by newCall; setState or shadow() fails before the first call is made.
     */
    lateinit var call: Call

    fun newCall(number: String?, state: Int): Call {
        // Every IInCallAdapter method lands in this handler. Its first argument is dropped and any
        // others are joined, so arguments (id, 0) are recorded as "answerCall(0)" and (id) alone
        // as "stopDtmfTone". Answer, hold, unhold, disconnect and reject then move the call's
        // state; other methods are only recorded.
        val adapter = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IInCallAdapter::class.java)) { _, method, args ->
            commands.add(method.name + (args?.drop(1)?.takeIf { it.isNotEmpty() }?.joinToString(",", "(", ")") ?: ""))
            when (method.name) {
                "answerCall", "unholdCall" -> setState(Call.STATE_ACTIVE)
                "holdCall" -> setState(Call.STATE_HOLDING)
                "disconnectCall", "rejectCall" -> setState(Call.STATE_DISCONNECTED)
            }
            // The handler returns null for every method.
            null
        } as IInCallAdapter
        // Builds a Call through its hidden constructor, with no Phone, the id "TC@1", the proxy
        // wrapped in an InCallAdapter and the starting state.
        call = ReflectionHelpers.callConstructor(Call::class.java, from(android.telecom.Phone::class.java, null),
            from(String::class.java, "TC@1"), from(InCallAdapter::class.java, InCallAdapter(adapter)),
            from(Int::class.javaPrimitiveType, state), from(String::class.java, "android"),
            from(Int::class.javaPrimitiveType, 34))
        // Chooses the Call.Details constructor that has 21 parameters. It gives the handle as
        // "tel:<number>", or no handle when the number is null, and the direction as incoming.
        val details = Call.Details::class.java.declaredConstructors.first { it.parameterCount == 21 }
            .newInstance(state, "TC@1", number?.let { Uri.parse("tel:$it") }, 1, null, 1, null, 0, 0, null, 0L, null, 0, null,
                null, null, 0L, null, Call.Details.DIRECTION_INCOMING, 0, null) as Call.Details
        // The details are set on the shadow, so the app reads the number and state from them.
        shadow().setDetails(details)
        return call
    }

    /**
     * Stores the new state and then fires the state-changed callbacks, so listeners registered on
     * the call hear of it.
     */
    fun setState(state: Int) {
        shadow().setState(state)
        shadow().triggerStateChanged(state)
    }

    private fun shadow(): ShadowCall = Shadow.extract(call)
}
