/*
 * Serves as a reusable yes/no confirmation screen that a caller starts for a result. The companion
 * builds the launching intent with an integer "key" that picks the prompt: 111 for deleting a
 * contact, 222 for discarding edits, 333 for clearing recents. Yes returns RESULT_OK and No
 * returns RESULT_CANCELED. Closing or going back finishes without setting a result, which Android
 * reports to the caller as canceled.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import kotlinx.android.synthetic.main.activity_ask_user.*

class AskUserActivity :AppCompatActivity() {
    companion object {
        /**
         * These factories only build the intent, and the caller must launch it with
         * startActivityForResult to read the answer.
         */
        fun startClearAllContactLog(context: Context): Intent {
            var intent = Intent(context, AskUserActivity::class.java)
            intent.putExtra("key", 333)
            return intent
        }

        fun startDelete(context: Context): Intent {
            var intent = Intent(context, AskUserActivity::class.java)
            intent.putExtra("key", 111)
            return intent
        }

        fun startSave(context: Context): Intent {
            var intent = Intent(context, AskUserActivity::class.java)
            intent.putExtra("key", 222)
            return intent
        }
    }

    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_ask_user)

        // A missing key falls back to 111, the delete prompt. A value outside the three cases
        // matches no branch, so the layout's own text stays.
        var key = intent.getIntExtra("key", 111)
        when (key) {
            111 -> {
                textViewAskUser.text = "Delele contact from address book?"
                buttonNo.text = "No"
                buttonYes.text = "Yes"
            }

            222 -> {
                textViewAskUser.text = "Do you want to discard?"
                // Here "No" means discard and "Yes" means save, so callers must read RESULT_OK as
                // save for key 222.
                buttonNo.text = "Discard"
                buttonYes.text = "Save"
            }
            333 ->{
                textViewAskUser.text = "Clear all contacts from Recents view?"
                buttonNo.text = "No"
                buttonYes.text = "Yes"
            }
        }
        imageViewClose.setOnClickListener {
            onBackPressed()
        }
        buttonNo.setOnClickListener {
            // The returned intent carries no data, so only the result code tells the caller which
            // button was pressed.
            setResult(Activity.RESULT_CANCELED, Intent())
            finish()
        }
        buttonYes.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        }
    }
}
