// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_reminder.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_reminder

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Gives the reminder screen's views as Activity properties. Unlike the plugin, nothing is cached,
 * and a missing view throws instead of giving null.
 */
val Activity.circleImageView: CircleImageView get() = findViewById(R.id.circleImageView)
val Activity.editTextNoteReminder: EditText get() = findViewById(R.id.editTextNoteReminder)
val Activity.imageViewBack: TextView get() = findViewById(R.id.imageViewBack)
val Activity.imageViewDone: TextView get() = findViewById(R.id.imageViewDone)
val Activity.imageViewViewFavourite: ImageView get() = findViewById(R.id.imageViewViewFavourite)
val Activity.recyclerViewReminder: RecyclerView get() = findViewById(R.id.recyclerViewReminder)
val Activity.relativeLayoutDate: RelativeLayout get() = findViewById(R.id.relativeLayoutDate)
val Activity.relativeLayoutTime: RelativeLayout get() = findViewById(R.id.relativeLayoutTime)
val Activity.textViewDay: TextView get() = findViewById(R.id.textViewDay)
val Activity.textViewNameReminder: TextView get() = findViewById(R.id.textViewNameReminder)
val Activity.textViewShortName: TextView get() = findViewById(R.id.textViewShortName)
val Activity.textViewTime: TextView get() = findViewById(R.id.textViewTime)
