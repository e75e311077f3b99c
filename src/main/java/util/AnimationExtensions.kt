package util

import android.content.Context

/** Animates an int from min to max over 250 ms, handing each value to extraListener. */
fun Context.animateInt(min: Int, max: Int, extraListener: (Int) -> Unit) {
    Animations.animateInt(this, min, max, { value: Int -> extraListener(value) }, {})
}
