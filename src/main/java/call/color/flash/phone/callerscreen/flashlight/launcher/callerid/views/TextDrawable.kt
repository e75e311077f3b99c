/*
 * Draws a filled oval over the drawable's bounds and centres the text on it, with the text size
 * tied to the bounds. Instances are made only through builder().buildRound.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.views

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/** A round tile of one colour with a short text (initials) in its middle. */
class TextDrawable private constructor(private val text: String, color: Int) : Drawable() {
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val rect = bounds
        canvas.drawOval(rect.left.toFloat(), rect.top.toFloat(), rect.right.toFloat(), rect.bottom.toFloat(), shapePaint)
        // The text height is half the shorter side: bounds of 96x96 give 48 px text.
        textPaint.textSize = minOf(rect.width(), rect.height()) / 2f
        // ascent is negative, so subtracting half the sum of descent and ascent moves the baseline
        // down until the glyphs are centred vertically.
        val baseline = rect.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, rect.exactCenterX(), baseline, textPaint)
    }

    /**
     * Alpha goes to both paints so the tile and its text fade together.
     */
    override fun setAlpha(alpha: Int) {
        shapePaint.alpha = alpha
        textPaint.alpha = alpha
    }

    /**
     * Only the oval is filtered; the text keeps its white colour.
     */
    override fun setColorFilter(colorFilter: ColorFilter?) {
        shapePaint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the oval leaves the corners of the bounds transparent.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    class Builder {
        fun buildRound(text: String, color: Int): TextDrawable = TextDrawable(text, color)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
