/*
 * Reacts to the telecom framework's call events. Each added call is stored through OngoingCall,
 * and its number is cleaned. A ringing call is then checked against the block list: it is either
 * hung up, or shown with the caller-ID overlay and CallingActivity. Calls that are not ringing go
 * straight to CallingActivity. When a call is removed, the stored call is cleared, CallingActivity
 * is started again with that call, and the caller-ID overlay service is stopped.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.services

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.telecom.Call
import android.telecom.InCallService

import call.color.flash.phone.callerscreen.flashlight.launcher.block.BlackListDBHelper
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.CallingActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.OngoingCall
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.BlackListUtil

class CallService: InCallService() {

    private lateinit var blackListDBHelper: BlackListDBHelper

    @SuppressLint("ObsoleteSdkInt")
    private fun showCallerID(context: Context, phone: String) {
        val intent = Intent(context, CallerIDService::class.java)
        intent.putExtra("phone", phone)

        // Nothing is started below Android M or when overlay permission is missing, so the call
        // goes on without the caller-ID overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Display Call Screen
            if (Settings.canDrawOverlays(context)) {
                context.startService(intent)
            }
        }

    }

    override fun onCallAdded(call: Call) {
        super.onCallAdded(call)

        OngoingCall().call = call

        blackListDBHelper = BlackListDBHelper(this)

        // Strips spaces, parentheses and hyphens before the block-list lookup and the overlay
        // extra, e.g. "(555) 123-4567" becomes "5551234567".
        val number = call.details.handle.schemeSpecificPart.replace("[ ()-]".toRegex(), "")

        if (call.state == Call.STATE_RINGING) {
            // Check phone number is blacklisted
            if (BlackListUtil.isInBlacklist(blackListDBHelper, number)) {
                call.disconnect()
            } else {
                // Display Caller ID
                showCallerID(this, number)
                // Launch Calling Activity
                CallingActivity.getInstance().start(this, call)
            }
        }
        else {
            CallingActivity.getInstance().start(this, call)
        }
    }

    override fun onCallRemoved(call: Call) {
        super.onCallRemoved(call)

        OngoingCall().call = null
        CallingActivity.getInstance().start(this, call)

        stopService(Intent(this, CallerIDService::class.java))
    }

}
