/*
 * Passes one review of a place between components as a Parcelable. writeToParcel writes the five
 * fields in constructor order, and CREATOR reads them back in the same order, so both must be
 * edited together.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models

import android.os.Parcel
import android.os.Parcelable

/** A user's review of a place. */
class PlaceUserRating(
    val authorName: String, val profilePhotoUrl: String, val rating: Double, val relativeTime: String, val text: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(authorName)
        dest.writeString(profilePhotoUrl)
        dest.writeDouble(rating)
        dest.writeString(relativeTime)
        dest.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlaceUserRating> {
            // The reads follow writeToParcel exactly: the string, string, double, string, string
            // order is what keeps rating aligned.
            override fun createFromParcel(parcel: Parcel) =
                PlaceUserRating(parcel.readString()!!, parcel.readString()!!, parcel.readDouble(), parcel.readString()!!, parcel.readString()!!)

            override fun newArray(size: Int): Array<PlaceUserRating?> = arrayOfNulls(size)
        }
    }
}
