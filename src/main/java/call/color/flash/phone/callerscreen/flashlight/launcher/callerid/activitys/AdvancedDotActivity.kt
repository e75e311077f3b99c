/*
 * Shows two switches whose states persist in the "SETITNG_NAME" preferences file under
 * "KEY_LOCK_DOT" and "KEY_HIDE_DOT". On creation each switch is loaded from its stored value. A
 * tap on the row around a switch flips that switch and writes the new value at once. The close
 * icon leaves through the same back path.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import kotlinx.android.synthetic.main.activity_advanced_dot.*

class AdvancedDotActivity : AppCompatActivity() {
    private lateinit var sharedPreferences: SharedPreferences
    // The close icon also comes here, so both exits finish the screen the same way.
    override fun onBackPressed() {
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_advanced_dot)

        sharedPreferences = getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        var isLockDot:Boolean = sharedPreferences.getBoolean("KEY_LOCK_DOT",false)
        switchLockDots.isChecked = isLockDot
        linearLayoutLockDots.setOnClickListener {
            // The new value is the inverse of what the switch currently shows, not of the local
            // copy. If the switch shows unchecked, true is shown and stored.
            isLockDot = !switchLockDots.isChecked
            switchLockDots.isChecked = isLockDot
            // apply() queues the write asynchronously, so the switch updates without waiting for
            // the disk.
            sharedPreferences.edit().putBoolean("KEY_LOCK_DOT",isLockDot).apply()
        }
        // This defaults to true, unlike the lock setting, so the hide switch shows checked until a
        // value has been stored.
        var isHideDot:Boolean = sharedPreferences.getBoolean("KEY_HIDE_DOT",true)
        switchHideDot.isChecked = isHideDot
        linearLayoutHideDot.setOnClickListener {
            isHideDot = !switchHideDot.isChecked
            switchHideDot.isChecked = isHideDot
            sharedPreferences.edit().putBoolean("KEY_HIDE_DOT",isHideDot).apply()
        }
        imageViewClose.setOnClickListener {
            onBackPressed()
        }
    }
}
