// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_ask_user.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_ask_user

import android.app.Activity
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.buttonNo: TextView get() = findViewById(R.id.buttonNo)
val Activity.buttonYes: TextView get() = findViewById(R.id.buttonYes)
val Activity.imageViewClose: TextView get() = findViewById(R.id.imageViewClose)
val Activity.textViewAskUser: TextView get() = findViewById(R.id.textViewAskUser)
