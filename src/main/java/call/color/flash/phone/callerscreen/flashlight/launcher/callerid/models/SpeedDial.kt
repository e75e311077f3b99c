package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

/** A speed-dial key (2..9) of CallerDatabase and the contact set on it. */
class SpeedDial(var id: String = "", var name: String? = null, var phone: String? = null)
