package extensions

import android.content.Context
import android.widget.Toast
import app.util.ResourceCompat

fun Context.getColorCompat(colorRes: Int): Int = ResourceCompat.getColor(this, colorRes)

fun Context.getDimensionCompat(dimenRes: Int): Float = ResourceCompat.getDimension(this, dimenRes)

fun Context.getThemeColor(attr: Int): Int = ResourceCompat.getAttrColor(this, attr)

fun Context.makeToast(text: String) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/** The block's result, or null when it throws. */
fun <T> tryOrNull(block: () -> T): T? = try {
    block()
} catch (e: Exception) {
    null
}

/** True when the device has a connected network. */
fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? android.net.ConnectivityManager
    return manager?.activeNetworkInfo?.isConnected == true
}

/** A link in a text: a tap runs the pair's listener. */
class LinkSpan(private val link: Pair<String, android.view.View.OnClickListener>) : android.text.style.ClickableSpan() {
    override fun onClick(widget: android.view.View) = link.second.onClick(widget)
}
