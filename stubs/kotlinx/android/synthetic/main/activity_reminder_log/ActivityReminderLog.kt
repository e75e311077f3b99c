// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_reminder_log.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_reminder_log

import android.app.Activity
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.editTextNoteReminder: EditText get() = findViewById(R.id.editTextNoteReminder)
val Activity.imageViewDone: TextView get() = findViewById(R.id.imageViewDone)
val Activity.recyclerViewReminder: RecyclerView get() = findViewById(R.id.recyclerViewReminder)
val Activity.relativeLayoutDate: RelativeLayout get() = findViewById(R.id.relativeLayoutDate)
val Activity.relativeLayoutTime: RelativeLayout get() = findViewById(R.id.relativeLayoutTime)
val Activity.textViewDay: TextView get() = findViewById(R.id.textViewDay)
val Activity.textViewTime: TextView get() = findViewById(R.id.textViewTime)
