package app.views

import android.content.res.ColorStateList
import android.widget.ImageView

/** The colour that tints the image. */
var ImageView.imageTint: Int
    get() = imageTintList?.defaultColor ?: 0
    set(value) {
        imageTintList = ColorStateList.valueOf(value)
    }
