// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_choice_contact.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_choice_contact

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R

val Activity.editTextSearchContact: EditText get() = findViewById(R.id.editTextSearchContact)
val Activity.imageViewBack: TextView get() = findViewById(R.id.imageViewBack)
val Activity.linearLayoutMeReminder: LinearLayout get() = findViewById(R.id.linearLayoutMeReminder)
val Activity.recyclerViewSelectContact: RecyclerView get() = findViewById(R.id.recyclerViewSelectContact)
val Activity.textViewClear: TextView get() = findViewById(R.id.textViewClear)
val Activity.viewGroup: RelativeLayout get() = findViewById(R.id.viewGroup)
