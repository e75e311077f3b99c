/*
 * Carries a place's details between Android components as a Parcelable. writeToParcel writes the
 * ten constructor fields in constructor order, and CREATOR reads them back in that same order.
 * Parcels hold no field names, so the two lists must always change together.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

import android.os.Parcel
import android.os.Parcelable

/** A place of the places service's details answer. */
class Place(
    val placeId: String, val lat: Double, val lng: Double, val name: String, val openStatus: String,
    val rating: Double, val address: String, val phone: String, val website: String, val shareUrl: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(placeId)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(name)
        dest.writeString(openStatus)
        dest.writeDouble(rating)
        dest.writeString(address)
        dest.writeString(phone)
        dest.writeString(website)
        dest.writeString(shareUrl)
    }

    /**
     * No file descriptors are held, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Place> {
            // Each read must match the write of the same position in writeToParcel. Swapping two
            // reads of the same type would silently mix values up, for example lat and lng, or
            // phone and website.
            override fun createFromParcel(parcel: Parcel) = Place(
                parcel.readString()!!, parcel.readDouble(), parcel.readDouble(), parcel.readString()!!, parcel.readString()!!,
                parcel.readDouble(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )

            override fun newArray(size: Int): Array<Place?> = arrayOfNulls(size)
        }
    }
}
