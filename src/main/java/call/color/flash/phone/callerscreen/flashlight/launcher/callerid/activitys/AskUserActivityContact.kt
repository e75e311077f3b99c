/*
 * Lets the user choose what to do with a call-log entry passed as a serializable Contact under
 * "contactLog". One row opens the new-contact screen with the entry's first phone number. The
 * other row opens the existing-contact picker with the whole Contact. Either choice finishes this
 * screen right after starting the next one, so Back does not return here.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact
import kotlinx.android.synthetic.main.activity_ask_user_contact.*

class AskUserActivityContact :AppCompatActivity() {
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_ask_user_contact)
        // The cast throws if the extra is absent or is not a Contact, so every launcher must
        // supply it.
        var contact = intent.getSerializableExtra("contactLog") as Contact
        linearLayoutAddContact.setOnClickListener {
            var intent = Intent(this, AddNewContactActivity::class.java)
            // Only the first number is passed on. An entry with no numbers sends an empty string.
            var phoneNum = ""
            if (contact.phoneNumber.isNotEmpty()) {
                phoneNum = contact.phoneNumber[0]
            }
            intent.putExtra("phoneNumber", phoneNum)
            startActivity(intent)
            // Calling finish() after startActivity() drops this chooser from the back stack.
            finish()
        }
        linearLayoutAddContactExist.setOnClickListener {
            var intent = Intent(this, ChoiceContactActivity::class.java)
            intent.putExtra("contactLog", contact)
            startActivity(intent)
            finish()
        }
        imageViewClose.setOnClickListener {
            onBackPressed()
        }
    }
}
