// Stands in for the Kotlin Android Extensions accessors (kotlinx.android.synthetic) of the layout
// activity_dialer_permission, which that removed compiler plugin generated: each view of the
// layout as a property of the Activity showing it.
package kotlinx.android.synthetic.main.activity_dialer_permission

import android.app.Activity
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.privacy: TextView get() = findViewById(R.id.privacy)
val Activity.textSetAsDefault: TextView get() = findViewById(R.id.textSetAsDefault)
