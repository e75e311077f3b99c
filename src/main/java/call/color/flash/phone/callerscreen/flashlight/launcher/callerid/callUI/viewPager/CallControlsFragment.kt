/*
 * Provides the first in-call page, where five buttons toggle hold, speaker, mute and recording or
 * open the keypad. Each toggle flips a local flag, tints its icon theme-colored when on and white
 * when off, and passes the new state to the base-class forwarder. The flags start false in each
 * instance and never read the call's actual state. On destroy, a running recording is stopped, and
 * a call notification is posted if the record button was ever tapped.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.viewPager

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView

import call.color.flash.phone.callerscreen.flashlight.launcher.AppController
import call.color.flash.phone.callerscreen.flashlight.launcher.R

class CallControlsFragment : BaseCallOptionTabFragment() {
    /**
     * These flags are not saved in savedInstanceState, so a recreated page shows every toggle as
     * off.
     */
    private var isHold = false
    private var isMute = false
    private var isSpeaker = false
    private var isRecording = false
    private var isHasRecorded = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_call_option_page1, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<LinearLayout>(R.id.btnHold)
            .setOnClickListener { holdCall() }
        requireView().findViewById<LinearLayout>(R.id.btnSpeaker)
            .setOnClickListener { openSpeaker() }
        requireView().findViewById<LinearLayout>(R.id.btnSilence)
            .setOnClickListener { muteCall() }
        requireView().findViewById<LinearLayout>(R.id.btnKeypad)
            .setOnClickListener { openKeyboard() }
        requireView().findViewById<LinearLayout>(R.id.btnRecording)
            .setOnClickListener { openRecord() }
    }

    private fun holdCall() {
        isHold = !isHold
        // Hold is forwarded before its icon is tinted, whereas the other toggles tint first.
        hold(isHold)
        val imgHold = requireView().findViewById<AppCompatImageView>(R.id.imgHold)
        imgHold.imageTintList =
            if (isHold) ColorStateList.valueOf(resources.getColor(R.color.tool_theme)) else ColorStateList.valueOf(
                Color.WHITE
            )
    }

    private fun muteCall() {
        isMute = !isMute
        val imgMute = requireView().findViewById<ImageView>(R.id.img_micro)
        imgMute.imageTintList =
            if (isMute) ColorStateList.valueOf(resources.getColor(R.color.tool_theme)) else ColorStateList.valueOf(
                Color.WHITE
            )
        mute(isMute)
    }

    private fun openRecord() {
        // This is set on every tap, so recording and then stopping still leads to the notification
        // in onDestroy.
        isHasRecorded = true
        isRecording = !isRecording
        val imgRecord = requireView().findViewById<ImageView>(R.id.imgRecord)
        imgRecord.imageTintList =
            if (isRecording) ColorStateList.valueOf(resources.getColor(R.color.tool_theme)) else ColorStateList.valueOf(
                Color.WHITE
            )
        record(isRecording)
    }

    private fun openSpeaker() {
        isSpeaker = !isSpeaker
        val imgSpeaker = requireView().findViewById<ImageView>(R.id.img_speaker)
        imgSpeaker.imageTintList =
            if (isSpeaker) ColorStateList.valueOf(resources.getColor(R.color.tool_theme)) else ColorStateList.valueOf(
                Color.WHITE
            )
        speaker(isSpeaker)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends a stop request to CallRecService for a recording this page left running.
        if (isRecording) {
            isRecording = false
            record(false)
        }
        if (isHasRecorded) {
            // showNotification reaches the activity through requireActivity. That still works here
            // because onDestroy runs before the fragment detaches.
            showNotification(AppController.getInstance())
        }
    }
}
