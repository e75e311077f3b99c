package call.color.flash.phone.callerscreen.flashlight.launcher.domain.model

import call.color.flash.phone.callerscreen.flashlight.launcher.R

/** The languages the dialer offers: the locale code, its flag and its name. */
enum class Language(val language: String, val flag: Int, val display: Int) {
    English("en", R.drawable.flag_english, R.string.language_english),
    Spanish("es", R.drawable.flag_spanish, R.string.language_spanish),
    French("fr", R.drawable.flag_french, R.string.language_french),
}
