// Stands in for the view accessors that the removed Kotlin Android Extensions plugin generated
// for layout activity_edit_contact.xml (kotlinx.android.synthetic): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_edit_contact

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Gives the views of the edit-contact screen as Activity properties. Each read calls findViewById
 * again, while the plugin cached found views per Activity. The non-null types make a missing view
 * throw NullPointerException at once, while the plugin's platform types let null through.
 */
val Activity.circleImageView: CircleImageView get() = findViewById(R.id.circleImageView)
val Activity.editTextAddress: EditText get() = findViewById(R.id.editTextAddress)
val Activity.editTextBirthday: EditText get() = findViewById(R.id.editTextBirthday)
val Activity.editTextEditCompany: EditText get() = findViewById(R.id.editTextEditCompany)
val Activity.editTextEditNickname: EditText get() = findViewById(R.id.editTextEditNickname)
val Activity.editTextEditWebsite: EditText get() = findViewById(R.id.editTextEditWebsite)
val Activity.editTextEmail: EditText get() = findViewById(R.id.editTextEmail)
val Activity.editTextName: EditText get() = findViewById(R.id.editTextName)
val Activity.imageViewClose: TextView get() = findViewById(R.id.imageViewClose)
val Activity.linearLayoutEditAddress: LinearLayout get() = findViewById(R.id.linearLayoutEditAddress)
val Activity.linearLayoutEditBirthday: LinearLayout get() = findViewById(R.id.linearLayoutEditBirthday)
val Activity.linearLayoutEditCompany: LinearLayout get() = findViewById(R.id.linearLayoutEditCompany)
val Activity.linearLayoutEditEmail: LinearLayout get() = findViewById(R.id.linearLayoutEditEmail)
val Activity.linearLayoutEditNickName: LinearLayout get() = findViewById(R.id.linearLayoutEditNickName)
val Activity.linearLayoutEditWebsite: LinearLayout get() = findViewById(R.id.linearLayoutEditWebsite)
val Activity.recyclerViewEditPhone: RecyclerView get() = findViewById(R.id.recyclerViewEditPhone)
val Activity.rootView: LinearLayout get() = findViewById(R.id.rootView)
val Activity.textViewAddress: TextView get() = findViewById(R.id.textViewAddress)
val Activity.textViewBirthday: TextView get() = findViewById(R.id.textViewBirthday)
val Activity.textViewCompany: TextView get() = findViewById(R.id.textViewCompany)
val Activity.textViewDone: TextView get() = findViewById(R.id.textViewDone)
val Activity.textViewEditEmail: TextView get() = findViewById(R.id.textViewEditEmail)
val Activity.textViewNickname: TextView get() = findViewById(R.id.textViewNickname)
val Activity.textViewShortName: TextView get() = findViewById(R.id.textViewShortName)
val Activity.textViewWebsite: TextView get() = findViewById(R.id.textViewWebsite)
