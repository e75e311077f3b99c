// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_ringtones.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_ringtones

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.imageViewBack: TextView get() = findViewById(R.id.imageViewBack)
val Activity.imageViewDone: TextView get() = findViewById(R.id.imageViewDone)
val Activity.recyclerViewRingtone: RecyclerView get() = findViewById(R.id.recyclerViewRingtone)
