/*
 * Shows a small confirm screen whose texts are set in code rather than taken from the layout.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import kotlinx.android.synthetic.main.activity_ask_user.*

/** Asks whether to leave the app (the settings' "exit" row); Yes closes every screen of the app. */
class AskUserHideContactActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The translucent status flag lets the layout draw under the status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_ask_user)
        textViewAskUser.text = "Do you want to exit the app?"
        buttonNo.text = "No"
        buttonYes.text = "Yes"
        imageViewClose.setOnClickListener { finish() }
        buttonNo.setOnClickListener { finish() }
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity, while No and the close icon close only this screen.
        buttonYes.setOnClickListener { finishAffinity() }
    }
}
