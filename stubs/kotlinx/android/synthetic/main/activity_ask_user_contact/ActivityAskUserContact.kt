// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_ask_user_contact.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_ask_user_contact

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.imageViewClose: TextView get() = findViewById(R.id.imageViewClose)
val Activity.linearLayoutAddContact: LinearLayout get() = findViewById(R.id.linearLayoutAddContact)
val Activity.linearLayoutAddContactExist: LinearLayout get() = findViewById(R.id.linearLayoutAddContactExist)
