/*
 * Shows the launch screen layout with a translucent status bar, set before the content view is
 * inflated; it holds no state and handles no input.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.os.Bundle
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import call.color.flash.phone.callerscreen.flashlight.launcher.R

class LaunchAppActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_launch_app)
    }
}
