package utils

import android.app.Activity

/** Sets (on) or clears the window flag bits. */
fun Activity.setWindowFlag(bits: Int, on: Boolean = false) {
    val params = window.attributes
    params.flags = if (on) params.flags or bits else params.flags and bits.inv()
    window.attributes = params
}
