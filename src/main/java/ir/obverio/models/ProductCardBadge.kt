/*
 * Holds one badge shown on a product card, read from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the four strings in declaration order and
 * CREATOR reads them back in that same order, so any change to the fields must be made in both
 * places.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductCardBadge(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("icon")
    val iconUrl: String? = null,
    @SerializedName("tooltip")
    val tooltip: String? = null,
    @SerializedName("badge_type")
    val badgeType: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(iconUrl)
        parcel.writeString(tooltip)
        parcel.writeString(badgeType)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ProductCardBadge> {
        override fun createFromParcel(parcel: Parcel): ProductCardBadge {
            // The fourth string read is badgeType, which cannot be null, so a parcel holding null
            // there throws at the !! operator.
            return ProductCardBadge(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductCardBadge?> {
            return arrayOfNulls(size)
        }
    }
}
