/*
 * A plain holder for one contact's details. Every field starts null and is filled by whoever reads
 * the contact. Multi-valued kinds are kept in maps from an Int key to a value, and addresses and
 * organizations are nested holders of their own string parts.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

import android.graphics.Bitmap

/** Everything the contacts provider holds of one contact (PhoneContact reads it). */
class DeviceContact {
    var id: String? = null
    var displayName: String? = null
    var dateOfBirth: String? = null
    var dateOfAnniversary: String? = null
    var nickName: String? = null
    var note: String? = null
    var image: Bitmap? = null
    /**
     * Each map stays null until it is assigned. What its Int key means is fixed by the code that
     * fills it, not by this class.
     */
    var emails: HashMap<Int, String>? = null
    var phones: HashMap<Int, String>? = null
    var im: HashMap<Int, String>? = null
    var addresses: HashMap<Int, Address>? = null
    var organizations: HashMap<Int, Organization>? = null

    class Address {
        var street: String? = null
        var neighborhood: String? = null
        var postalCode: String? = null
        var postBox: String? = null
        var city: String? = null
        var state: String? = null
        var country: String? = null
    }

    class Organization {
        var company: String? = null
        var jobTitle: String? = null
    }
}
