/*
 * Holds nullable text and color strings, read by Gson from the JSON keys text and color, and sends
 * them through an Android Parcel.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiText(
    @SerializedName("text") var text: String?,
    @SerializedName("color") var color: String?
) : Parcelable {
    /**
     * Reads text and then color, the same order writeToParcel writes them, so swapping either side
     * would mix up the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(color)
    }

    /**
     * Returns 0 because no special content flags apply.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiText> {
        override fun createFromParcel(parcel: Parcel): ApiText {
            return ApiText(parcel)
        }

        override fun newArray(size: Int): Array<ApiText?> {
            return arrayOfNulls(size)
        }
    }
}
