/*
 * Shows six image views plus a no-trigger switch, and stores which one is chosen as an int under
 * KEY_POSITION_HOTSPOT in the SETITNG_NAME preferences. onCreate reads that int once, checks the
 * switch for 0 or tints the matching image with colorDialpad, and keeps the tinted view in
 * selectedImageView. Each click handler then clears the tint on selectedImageView, tints its own
 * view and writes the new number with apply, so the screen and the stored value change together.
 * All handlers share selectedImageView and the sharedPreferences captured in onCreate.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch

import androidx.appcompat.app.AppCompatActivity

import call.color.flash.phone.callerscreen.flashlight.launcher.R

class LaunchDotAppActivity : AppCompatActivity() {
    /**
     * Holds the image view that currently carries the colorDialpad tint so the next click can
     * clear it. It stays null when onCreate starts in state 0, and the safe call then skips the
     * first clearing.
     */
    var selectedImageView: ImageView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setContentView(R.layout.activity_launch_dot_app)
        val sharedPreferences = getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE)
        // The stored value maps 0 to the checked switch and 1 to 6 to imageView1 to imageView6.
        // The default 1 applies when nothing has been written yet, so a first launch shows
        // imageView1 tinted.
        when (sharedPreferences.getInt("KEY_POSITION_HOTSPOT", 1)) {
            0 -> {
                findViewById<Switch>(R.id.switchNoTrigger).isChecked = true
            }
            1 -> {
                selectedImageView = findViewById(R.id.imageView1)
                findViewById<ImageView>(R.id.imageView1).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
            2 -> {
                selectedImageView = findViewById(R.id.imageView2)
                findViewById<ImageView>(R.id.imageView2).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
            3 -> {
                selectedImageView = findViewById(R.id.imageView3)
                findViewById<ImageView>(R.id.imageView3).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
            4 -> {
                selectedImageView = findViewById(R.id.imageView4)
                findViewById<ImageView>(R.id.imageView4).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
            5 -> {
                selectedImageView = findViewById(R.id.imageView5)
                findViewById<ImageView>(R.id.imageView5).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
            6 -> {
                selectedImageView = findViewById(R.id.imageView6)
                findViewById<ImageView>(R.id.imageView6).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
            else -> {
                // Any other stored number, for example 9, tints imageView1 but leaves the stored
                // value unchanged until a click writes a new one.
                selectedImageView = findViewById(R.id.imageView1)
                findViewById<ImageView>(R.id.imageView1).setColorFilter(resources.getColor(R.color.colorDialpad))
            }
        }
        // The six image listeners follow one pattern: clear the old tint, uncheck the switch, tint
        // this view and store its number. For example, tapping imageView4 stores 4, which onCreate
        // later maps back to imageView4.
        findViewById<ImageView>(R.id.imageView1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The old tint has to be cleared before selectedImageView is reassigned, or two
                // images would stay tinted after the choice changes.
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                val switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                // Picking an image always turns the no-trigger switch off, so the switch and a
                // tinted image are never shown together after a click.
                switchNoTrigger.isChecked = false
                selectedImageView = findViewById(R.id.imageView1)
                findViewById<ImageView>(R.id.imageView1).setColorFilter(resources.getColor(R.color.colorDialpad))
                sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 1).apply()
            }
        })
        findViewById<ImageView>(R.id.imageView2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                val switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                switchNoTrigger.isChecked = false
                selectedImageView = findViewById(R.id.imageView2)
                findViewById<ImageView>(R.id.imageView2).setColorFilter(resources.getColor(R.color.colorDialpad))
                sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 2).apply()
            }
        })
        findViewById<ImageView>(R.id.imageView3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                var switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                switchNoTrigger.isChecked = false
                selectedImageView = findViewById(R.id.imageView3)
                findViewById<ImageView>(R.id.imageView3).setColorFilter(resources.getColor(R.color.colorDialpad))
                sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 3).apply()
            }
        })
        findViewById<ImageView>(R.id.imageView4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                var switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                switchNoTrigger.isChecked = false
                selectedImageView = findViewById(R.id.imageView4)
                findViewById<ImageView>(R.id.imageView4).setColorFilter(resources.getColor(R.color.colorDialpad))
                sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 4).apply()
            }
        })
        findViewById<ImageView>(R.id.imageView5).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                var switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                switchNoTrigger.isChecked = false
                selectedImageView = findViewById(R.id.imageView5)
                findViewById<ImageView>(R.id.imageView5).setColorFilter(resources.getColor(R.color.colorDialpad))
                sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 5).apply()
            }
        })
        findViewById<ImageView>(R.id.imageView6).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                var switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                switchNoTrigger.isChecked = false
                selectedImageView = findViewById(R.id.imageView6)
                findViewById<ImageView>(R.id.imageView6).setColorFilter(resources.getColor(R.color.colorDialpad))
                sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 6).apply()
            }
        })
        // The whole row toggles the switch, which has no listener of its own. Turning it on stores
        // 0 and leaves no image tinted. Turning it off falls back to imageView1 and stores 1, the
        // same as the default.
        findViewById<LinearLayout>(R.id.linearLayoutNoTrigger).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This clears the tint in both branches. When the switch is turned off, the else
                // branch tints imageView1 again right after.
                selectedImageView?.setColorFilter(Color.TRANSPARENT)
                var switchNoTrigger = findViewById<Switch>(R.id.switchNoTrigger)
                // isCheck is the switch state after this toggle, so true means no-trigger is being
                // switched on.
                val isCheck: Boolean = !switchNoTrigger.isChecked
                if (isCheck) {
                    switchNoTrigger.isChecked = isCheck
                    sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 0).apply()
                } else {
                    selectedImageView = findViewById(R.id.imageView1)
                    findViewById<ImageView>(R.id.imageView1).setColorFilter(resources.getColor(R.color.colorDialpad))
                    switchNoTrigger.isChecked = isCheck
                    sharedPreferences.edit().putInt("KEY_POSITION_HOTSPOT", 1).apply()
                }
            }
        })
    }
}
