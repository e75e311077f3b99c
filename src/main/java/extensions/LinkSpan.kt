package extensions

import android.content.Context
import android.net.ConnectivityManager
import android.text.style.ClickableSpan
import android.view.View

/** A span that runs the pair's listener when its text (the pair's first) is tapped. */
class LinkSpan(private val link: Pair<String, View.OnClickListener>) : ClickableSpan() {
    override fun onClick(widget: View) = link.second.onClick(widget)
}

@Suppress("DEPRECATION")
fun Context.isNetworkAvailable(): Boolean =
    getSystemService(ConnectivityManager::class.java)?.activeNetworkInfo?.isConnected == true
