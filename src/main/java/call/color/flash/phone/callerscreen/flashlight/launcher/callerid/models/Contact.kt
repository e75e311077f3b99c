package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

import java.io.Serializable

/**
 * A contact of the phone book or a row of the call log, handed between screens as the "contact"
 * extra. The two number lists are index-aligned: idPhoneNumber[i] is the data row of phoneNumber[i].
 */
class Contact() : Serializable {
    var id: String = ""
    var name: String = ""
    var lookupKey: String = ""
    var phoneNumber: ArrayList<String> = ArrayList()
    var idPhoneNumber: ArrayList<String> = ArrayList()
    var avatarString: String? = null
    var favourite: Boolean = false
    var isSection: Boolean = false
    var isChoice: Boolean = false
    var ads: Boolean = false
    var numberSuggestion: Int = 0
    var ringtoneUriToString: String? = null
    var email: String? = null
    var address: String? = null
    var birthDay: String? = null
    var nickName: String? = null
    var company: String? = null
    var website: String? = null
    var callType: String = ""
    var callDate: String = ""
    var callDuration: String = ""

    /** The same flag as [favourite], under the name some screens use. */
    var isFavourite: Boolean
        get() = favourite
        @JvmName("setIsFavourite") set(value) {
            favourite = value
        }

    /** The same flag as [isSection]: a header row of a sectioned list. */
    val section: Boolean
        get() = isSection

    constructor(name: String) : this() {
        this.name = name
    }

    /** A duration in seconds as "1h 2m 3s", leaving out the leading zero parts. */
    fun getCoolDuration(duration: String): String {
        val seconds = duration.toLongOrNull() ?: 0L
        val hours = seconds / 3600
        val minutes = seconds % 3600 / 60
        val secondsLeft = seconds % 60
        return when {
            hours > 0 -> "${hours}h ${minutes}m ${secondsLeft}s"
            minutes > 0 -> "${minutes}m ${secondsLeft}s"
            else -> "${secondsLeft}s"
        }
    }
}
