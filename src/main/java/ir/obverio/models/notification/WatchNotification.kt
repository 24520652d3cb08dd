/*
 * Holds one notification card, decoded by Gson using the JSON keys given in SerializedName, and
 * lets it pass between Android components inside a Parcel. The secondary constructor reads eight
 * nullable strings in the same order that writeToParcel writes them. CREATOR rebuilds an instance
 * from a parcel through that constructor.
 */
package ir.obverio.models.notification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WatchNotification(
    @SerializedName("more_info_url")
    var moreInfoUrl: String?,
    @SerializedName("random_key")
    var randomKey: String?,
    @SerializedName("title")
    var notificationTitle: String?,
    @SerializedName("description")
    var notificationDescription: String?,
    @SerializedName("image_url")
    var imageUrl: String?,


    @SerializedName("card_line_1")
    var productNotifInfoTitle: String?,
    @SerializedName("card_line_2")
    var productNotifInfoDescription: String?,
    @SerializedName("card_line_3")
    var productNotifDate: String?

) : Parcelable {
    /**
     * The reads must follow writeToParcel field by field, since a Parcel holds no field names;
     * swapping two lines would silently put, for example, the title into randomKey.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moreInfoUrl)
        parcel.writeString(randomKey)
        parcel.writeString(notificationTitle)
        parcel.writeString(notificationDescription)
        parcel.writeString(imageUrl)
        parcel.writeString(productNotifInfoTitle)
        parcel.writeString(productNotifInfoDescription)
        parcel.writeString(productNotifDate)
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static field named CREATOR when unparcelling, and a companion object with
     * this name provides it.
     */
    companion object CREATOR : Parcelable.Creator<WatchNotification> {
        override fun createFromParcel(parcel: Parcel): WatchNotification {
            return WatchNotification(parcel)
        }

        override fun newArray(size: Int): Array<WatchNotification?> {
            return arrayOfNulls(size)
        }
    }
}
