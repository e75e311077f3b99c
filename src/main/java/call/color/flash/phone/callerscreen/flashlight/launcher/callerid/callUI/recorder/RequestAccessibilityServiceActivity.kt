package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Sends the user to the system's accessibility settings to switch on the call recorder
 * (MyRecordAccessibilityService); the caller reads the setting again when this returns.
 */
class RequestAccessibilityServiceActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Toast.makeText(this, "Turn on the call recorder service", Toast.LENGTH_LONG).show()
        startActivityForResult(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS), REQUEST_SETTINGS)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        private const val REQUEST_SETTINGS = 1
    }
}
