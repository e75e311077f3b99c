package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

/** A reminder row of CallerDatabase; its id is the WorkManager request that fires it. */
class Reminder {
    var id: String = ""
    var title: String? = null
    var date: String? = null
    var time: String? = null
}
