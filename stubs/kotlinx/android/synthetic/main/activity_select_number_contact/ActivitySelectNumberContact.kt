// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_select_number_contact.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_select_number_contact

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import de.hdodenhof.circleimageview.CircleImageView

val Activity.circleImageView: CircleImageView get() = findViewById(R.id.circleImageView)
val Activity.recyclerViewPhoneNumber: RecyclerView get() = findViewById(R.id.recyclerViewPhoneNumber)
val Activity.textViewShortName: TextView get() = findViewById(R.id.textViewShortName)
