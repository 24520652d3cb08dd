/*
 * Models that Gson fills from a special-offers response via the field names in @SerializedName,
 * all tagged with one marker interface so banners, top-category blocks and headers can share a
 * list type. Only the banner model and its nested header settings can also be parceled, by hand:
 * writeToParcel and each CREATOR must handle fields in the same order. Each nullable nested object
 * or nullable boolean is preceded by an int presence flag, so reads stay aligned with writes.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

/**
 * Declares no members; it only groups the three response models under one type.
 */
interface ISpecialOffersData {
    /**
     * Banner model; apiUrl and imageUrl are non-null, so reading a parcel that holds null in
     * either slot throws at the !! in the creator.
     */
    data class JTBDBannerApiModel(
        @SerializedName("action") var action: String?,
        @SerializedName("action_params") val actionParams: SpecialOffersActionParams?,
        @SerializedName("more_info_url") val moreInfoUrl: String?,
        @SerializedName("api_url") val apiUrl: String,
        @SerializedName("image_url") val imageUrl: String,
        @SerializedName("video_url") val videoUrl: String? = null,
        @SerializedName("title") val title: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("header_settings") val headerSettings: HeaderSettings?,
        @SerializedName("requires_delivery_city") val requiresDeliveryCity: Boolean,
        @SerializedName("display_mode") val displayMode: String?,
        @SerializedName("show_webview") val showWebView: Boolean? = null,
    ) : ISpecialOffersData, Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(action)
            // Absent params are written as a single 0; present params are written as 1 followed by
            // their own fields, which the creator reads by checking the flag first.
            parcel.let {
                if (actionParams == null) {
                    it.writeInt(0)
                } else {
                    it.writeInt(1)
                    actionParams.writeToParcel(it, flags)
                }
            }
            parcel.writeString(moreInfoUrl)
            parcel.writeString(apiUrl)
            parcel.writeString(imageUrl)
            parcel.writeString(videoUrl)
            parcel.writeString(title)
            parcel.writeString(type)
            parcel.let {
                if (headerSettings == null) {
                    it.writeInt(0)
                } else {
                    it.writeInt(1)
                    headerSettings.writeToParcel(it, flags)
                }
            }
            // Stored as an int because the creator turns it back into a boolean with != 0.
            parcel.writeInt(if (requiresDeliveryCity) 1 else 0)
            parcel.writeString(displayMode)
            // Two ints carry three states: null writes (0), false writes (1, 0) and true writes
            // (1, 1).
            parcel.let {
                if (showWebView == null) {
                    it.writeInt(0)
                } else {
                    it.writeInt(1)
                    it.writeInt(if (showWebView) 1 else 0)
                }
            }
        }

        /**
         * Returns 0 because neither model writes file descriptors into the parcel.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcels four strings in declaration order; text and textColor are read back with !!, so
         * a null in either slot fails on read.
         */
        data class HeaderSettings(
            @SerializedName("background_image") val backgroundImageUrl: String?,
            @SerializedName("logo") val logoUrl: String?,
            @SerializedName("text") val text: String,
            @SerializedName("text_color") val textColor: String,
        ) : Parcelable {
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(backgroundImageUrl)
                parcel.writeString(logoUrl)
                parcel.writeString(text)
                parcel.writeString(textColor)
            }

            override fun describeContents(): Int {
                return 0
            }

            companion object CREATOR : Parcelable.Creator<HeaderSettings> {
                override fun createFromParcel(parcel: Parcel): HeaderSettings {
                    return HeaderSettings(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<HeaderSettings?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them; a field added or moved in
         * one must change at the same position in the other, or every later read is shifted.
         */
        companion object CREATOR : Parcelable.Creator<JTBDBannerApiModel> {
            override fun createFromParcel(parcel: Parcel): JTBDBannerApiModel {
                return JTBDBannerApiModel(
                    parcel.readString(),
                    parcel.readInt().let {
                        if (it == 0) null else SpecialOffersActionParams.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt().let {
                        // The flag int is consumed before the nested creator runs, so
                        // HeaderSettings starts reading at its own first string.
                        if (it == 0) null else HeaderSettings.CREATOR.createFromParcel(parcel)
                    },
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readInt().let {
                        // A presence flag precedes the boolean value itself
                        if (it == 0) null else parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<JTBDBannerApiModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Deserialized only; unlike the banner it has no Parcelable support, so it cannot be put into
     * a Parcel or Bundle as is.
     */
    data class TopCategoriesApiModel(
        @SerializedName("title") val title: String?,
        @SerializedName("limit") val limit: Int,
        @SerializedName("items") val items: ArrayList<TopCategoryItemApiModel>,
    ) : ISpecialOffersData {
        data class TopCategoryItemApiModel(
            @SerializedName("title") val title: String,
            @SerializedName("id") val id: Long,
            @SerializedName("url") val url: String,
            @SerializedName("api_url") val apiUrl: String,
        )
    }

    /**
     * All four display fields default to null, but the two search URLs have no default, so Kotlin
     * callers must pass them explicitly.
     */
    data class SpecialOfferHeaderApiModel(
        @SerializedName("background_image") val backgroundImageUrl: String? = null,
        @SerializedName("logo_url") val logoUrl: String? = null,
        @SerializedName("title_info") val titleInfo: ApiText? = null,
        @SerializedName("search_bar") val searchBarHintText: ApiText? = null,
        @SerializedName("search_api_url") val searchApiUrl: String?,
        @SerializedName("suggestion_api_url") val suggestionApiUrl: String?,
    ) : ISpecialOffersData
}
