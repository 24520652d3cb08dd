/*
 * Models a paged special-offers response: a list of sections, a next link, a logo and a name. Each
 * section carries a numeric type, a list of items typed by the ISpecialOffersData interface, and
 * optional base products. SpecialOffersData is one kind of item. It is Parcelable, and it writes
 * its nested action params inline behind a 0/1 presence flag.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SpecialOffersResult(
        @SerializedName("results")
        val results: ArrayList<SpecialOffers>,
        val next: String?,
        val logo: String?,
        val name: String?
) {
    /**
     * The type decides which concrete ISpecialOffersData class fills the data list. Sections are
     * therefore built by SpecialOffersResultDeserializer rather than by plain Gson field mapping.
     */
    data class SpecialOffers(
            @SerializedName("type")
            val type: Int = 0,
            @SerializedName("data")
            val specialOffersData: ArrayList<ISpecialOffersData>?,
            @SerializedName("base_products")
            val baseProducts: ArrayList<BaseProduct>? = null

    ) {
        data class SpecialOffersData(
                var type: String?,
                var action: String?,
                var title: String?,
                @SerializedName("image_url")
                var imageUrl: String?,
                @SerializedName("more_info_url")
                var moreInfoUrl: String?,
                @SerializedName("api_url")
                var apiUrl: String?,
                @SerializedName("action_params")
                var actionParams: SpecialOffersActionParams?,
                @SerializedName("video_url")
                var videoUrl: String? = null
        ) : Parcelable, ISpecialOffersData {
            constructor(parcel: Parcel) : this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else SpecialOffersActionParams(parcel),
                    parcel.readString()) {
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(type)
                parcel.writeString(action)
                parcel.writeString(title)
                parcel.writeString(imageUrl)
                parcel.writeString(moreInfoUrl)
                parcel.writeString(apiUrl)
                // The int flag lets the reader tell null apart from present params, because the
                // nested object is written inline with its own writeToParcel.
                if (actionParams == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    actionParams!!.writeToParcel(parcel, flags)
                }
                // videoUrl goes last to match the constructor, which reads it after the action
                // params.
                parcel.writeString(videoUrl)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<SpecialOffersResult.SpecialOffers.SpecialOffersData> {
                override fun createFromParcel(parcel: Parcel): SpecialOffersResult.SpecialOffers.SpecialOffersData {
                    return SpecialOffersData(parcel)
                }

                override fun newArray(size: Int): Array<SpecialOffersResult.SpecialOffers.SpecialOffersData?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
