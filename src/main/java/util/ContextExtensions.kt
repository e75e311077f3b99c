package util

import android.content.Context
import android.os.Handler
import android.os.Looper

/** A dimension resource in pixels. */
fun Context.getDimen(dimenRes: Int): Float = resources.getDimension(dimenRes)

/** Runs block on the main thread after the work already queued there. */
fun runTask(block: () -> Unit) {
    Handler(Looper.getMainLooper()).post(block)
}
