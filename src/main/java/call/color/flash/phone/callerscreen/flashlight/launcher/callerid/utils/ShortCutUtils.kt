/*
 * Crops a bitmap to its largest centred square and masks that square with a circle, giving a round
 * icon image.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect

object ShortCutUtils {
    /** The bitmap cut to a circle, for a home-screen shortcut icon. */
    fun getCroppedBitmap(context: Context, bitmap: Bitmap): Bitmap {
        val size = minOf(bitmap.width, bitmap.height)
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The circle is drawn first. SRC_IN then keeps the bitmap's pixels only where that circle
        // is opaque, leaving the corners transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // These offsets centre the square on the source: a 200x100 bitmap gives size 100, left 50
        // and top 0.
        val left = (bitmap.width - size) / 2
        val top = (bitmap.height - size) / 2
        canvas.drawBitmap(bitmap, Rect(left, top, left + size, top + size), Rect(0, 0, size, size), paint)
        return output
    }
}
