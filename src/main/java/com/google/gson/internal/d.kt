package com.google.gson.internal

import android.content.Context

/** Animates an int from min to max over 250 ms, handing each value to extraListener (app code, not Gson). */
fun Context.d(min: Int, max: Int, extraListener: (Int) -> Unit) {
    b_2.d(this, min, max, { value: Int -> extraListener(value) }, {}, 0)
}
