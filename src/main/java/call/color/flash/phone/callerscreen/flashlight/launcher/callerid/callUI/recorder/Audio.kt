package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

/** A recorded call: the number, the file and when it was recorded (epoch ms). */
class Audio(var phone: String, var path: String, var time: Long)
