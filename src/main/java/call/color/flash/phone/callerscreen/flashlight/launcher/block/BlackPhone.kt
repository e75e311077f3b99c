package call.color.flash.phone.callerscreen.flashlight.launcher.block

/** A number on the block or spam list, with the name it was listed under; id is its row, -1 if none. */
class BlackPhone(var name: String, var phone: String) {
    var id: Long = -1
}
