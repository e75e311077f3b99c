// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_speed_dial.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_speed_dial

import android.app.Activity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

/**
 * Gives the speed-dial screen's views as Activity properties: name, phone and two layouts for each
 * entry Two to Nine, and only a RelativeLayout for One. Unlike the plugin, each read repeats
 * findViewById with no per-Activity cache. The non-null types make a missing view throw
 * NullPointerException rather than give null.
 */
val Activity.imageViewClose: TextView get() = findViewById(R.id.imageViewClose)
val Activity.linearLayoutTwo: LinearLayout get() = findViewById(R.id.linearLayoutTwo)
val Activity.relativeLayoutTwo: RelativeLayout get() = findViewById(R.id.relativeLayoutTwo)
val Activity.textViewNameTwo: TextView get() = findViewById(R.id.textViewNameTwo)
val Activity.textViewPhoneTwo: TextView get() = findViewById(R.id.textViewPhoneTwo)
val Activity.linearLayoutThree: LinearLayout get() = findViewById(R.id.linearLayoutThree)
val Activity.relativeLayoutThree: RelativeLayout get() = findViewById(R.id.relativeLayoutThree)
val Activity.textViewNameThree: TextView get() = findViewById(R.id.textViewNameThree)
val Activity.textViewPhoneThree: TextView get() = findViewById(R.id.textViewPhoneThree)
val Activity.linearLayoutFour: LinearLayout get() = findViewById(R.id.linearLayoutFour)
val Activity.relativeLayoutFour: RelativeLayout get() = findViewById(R.id.relativeLayoutFour)
val Activity.textViewNameFour: TextView get() = findViewById(R.id.textViewNameFour)
val Activity.textViewPhoneFour: TextView get() = findViewById(R.id.textViewPhoneFour)
val Activity.linearLayoutFive: LinearLayout get() = findViewById(R.id.linearLayoutFive)
val Activity.relativeLayoutFive: RelativeLayout get() = findViewById(R.id.relativeLayoutFive)
val Activity.textViewNameFive: TextView get() = findViewById(R.id.textViewNameFive)
val Activity.textViewPhoneFive: TextView get() = findViewById(R.id.textViewPhoneFive)
val Activity.linearLayoutSix: LinearLayout get() = findViewById(R.id.linearLayoutSix)
val Activity.relativeLayoutSix: RelativeLayout get() = findViewById(R.id.relativeLayoutSix)
val Activity.textViewNameSix: TextView get() = findViewById(R.id.textViewNameSix)
val Activity.textViewPhoneSix: TextView get() = findViewById(R.id.textViewPhoneSix)
val Activity.linearLayoutSeven: LinearLayout get() = findViewById(R.id.linearLayoutSeven)
val Activity.relativeLayoutSeven: RelativeLayout get() = findViewById(R.id.relativeLayoutSeven)
val Activity.textViewNameSeven: TextView get() = findViewById(R.id.textViewNameSeven)
val Activity.textViewPhoneSeven: TextView get() = findViewById(R.id.textViewPhoneSeven)
val Activity.linearLayoutEight: LinearLayout get() = findViewById(R.id.linearLayoutEight)
val Activity.relativeLayoutEight: RelativeLayout get() = findViewById(R.id.relativeLayoutEight)
val Activity.textViewNameEight: TextView get() = findViewById(R.id.textViewNameEight)
val Activity.textViewPhoneEight: TextView get() = findViewById(R.id.textViewPhoneEight)
val Activity.linearLayoutNine: LinearLayout get() = findViewById(R.id.linearLayoutNine)
val Activity.relativeLayoutNine: RelativeLayout get() = findViewById(R.id.relativeLayoutNine)
val Activity.textViewNameNine: TextView get() = findViewById(R.id.textViewNameNine)
val Activity.textViewPhoneNine: TextView get() = findViewById(R.id.textViewPhoneNine)
val Activity.relativeLayoutOne: RelativeLayout get() = findViewById(R.id.relativeLayoutOne)
