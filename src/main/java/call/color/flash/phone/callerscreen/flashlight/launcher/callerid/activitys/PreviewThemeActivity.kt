/*
 * Shows the theme picture from the "url" extra over the preview layout. Back just finishes. Done
 * stores that URL under URL_THEME in the SETITNG_NAME preferences and returns RESULT_OK.
 * ThemeAdapter reads the same key to tick the applied theme.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.bumptech.glide.Glide

/**
 * Shows a call-screen theme (the "url" extra) behind a sample incoming call; "done" applies it
 * (URL_THEME in SETITNG_NAME) and returns RESULT_OK.
 */
class PreviewThemeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview_theme)
        val url = intent.getStringExtra("url") ?: ""
        Glide.with(this).load(url).placeholder(R.drawable.bg_trasparent).error(R.drawable.bg_trasparent)
            .into(findViewById(R.id.bgTheme))
        findViewById<ImageView>(R.id.btnBack).setOnClickListener { finish() }
        findViewById<ImageView>(R.id.imgDone).setOnClickListener {
            findViewById<View>(R.id.layoutProgress).visibility = View.VISIBLE
            // apply() writes in the background, so the activity finishes at once, and the progress
            // view shown just before is visible only until then.
            getSharedPreferences("SETITNG_NAME", Context.MODE_PRIVATE).edit().putString("URL_THEME", url).apply()
            setResult(RESULT_OK)
            finish()
        }
    }
}
