package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

/** A ringtone of the chooser list: its title, its uri and the chooser's row state. */
class Ringtones {
    var title: String? = null
    var uriToString: String = ""
    var isChoice: Boolean = false
    var isPlay: Boolean = false
}
