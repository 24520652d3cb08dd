/*
 * Holds the parameters of a special-offer action, an id plus optional title, slug, random key,
 * flavor and logo, and makes them Parcelable so they can be written to and rebuilt from a Parcel.
 * Gson fills randomKey from the JSON field random_key.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SpecialOffersActionParams(var id: Int, var title: String?
                                , var slug: String?,
                                @SerializedName("random_key") var randomKey: String?,
                                var flavor: String?, var logo: String?) : Parcelable {
    /**
     * Reads the six fields in the same order writeToParcel writes them, int first and then five
     * strings. Reordering either side shifts every later value.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(slug)
        parcel.writeString(randomKey)
        parcel.writeString(flavor)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SpecialOffersActionParams> {
        override fun createFromParcel(parcel: Parcel): SpecialOffersActionParams {
            return SpecialOffersActionParams(parcel)
        }

        override fun newArray(size: Int): Array<SpecialOffersActionParams?> {
            return arrayOfNulls(size)
        }
    }
}
