package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

/** A call-screen theme: its name and the url of its picture. */
class Theme(var name: String, var url: String)
