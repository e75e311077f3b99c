// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_call.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_call

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.viewpager.widget.ViewPager
import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * Each property runs findViewById again on every read. The plugin's real accessors kept found
 * views in a per-Activity cache instead, so here a read in a loop or per frame searches the view
 * tree each time.
 */
val Activity.bgMain: ConstraintLayout get() = findViewById(R.id.bgMain)
val Activity.btnAnswer: TextView get() = findViewById(R.id.btnAnswer)
val Activity.btnCancelComingCall: TextView get() = findViewById(R.id.btnCancelComingCall)
val Activity.btnHangup: TextView get() = findViewById(R.id.btnHangup)
val Activity.diapadLayout: LinearLayout get() = findViewById(R.id.diapadLayout)
val Activity.groupOption: Group get() = findViewById(R.id.groupOption)
val Activity.imgAvatarIncomingCall: ImageView get() = findViewById(R.id.imgAvatarIncomingCall)
val Activity.imgContact: ImageView get() = findViewById(R.id.imgContact)
val Activity.layoutTimer: LinearLayout get() = findViewById(R.id.layoutTimer)
val Activity.lnInComingCall: ConstraintLayout get() = findViewById(R.id.lnInComingCall)
val Activity.lnKeypad: LinearLayout get() = findViewById(R.id.lnKeypad)
val Activity.lnRejected: LinearLayout get() = findViewById(R.id.lnRejected)
val Activity.lnType: LinearLayout get() = findViewById(R.id.lnType)
val Activity.tvCallStatus: TextView get() = findViewById(R.id.tvCallStatus)
val Activity.tvPhoneNameIncomingCall: TextView get() = findViewById(R.id.tvPhoneNameIncomingCall)
val Activity.tvPhoneNameKeypad: TextView get() = findViewById(R.id.tvPhoneNameKeypad)
val Activity.tvPhoneNumber: TextView get() = findViewById(R.id.tvPhoneNumber)
val Activity.tvPhoneNumberIncomingCall: TextView get() = findViewById(R.id.tvPhoneNumberIncomingCall)
val Activity.tvRejected: TextView get() = findViewById(R.id.tvRejected)
val Activity.tvTimer: TextView get() = findViewById(R.id.tvTimer)
val Activity.tvTimerKeypad: TextView get() = findViewById(R.id.tvTimerKeypad)
val Activity.viewPager: ViewPager get() = findViewById(R.id.viewPager)
