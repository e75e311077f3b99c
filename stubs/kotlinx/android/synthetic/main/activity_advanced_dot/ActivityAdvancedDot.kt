// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_advanced_dot.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_advanced_dot

import android.app.Activity
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.imageViewClose: TextView get() = findViewById(R.id.imageViewClose)
val Activity.linearLayoutHideDot: LinearLayout get() = findViewById(R.id.linearLayoutHideDot)
val Activity.linearLayoutLockDots: LinearLayout get() = findViewById(R.id.linearLayoutLockDots)
val Activity.switchHideDot: Switch get() = findViewById(R.id.switchHideDot)
val Activity.switchLockDots: Switch get() = findViewById(R.id.switchLockDots)
