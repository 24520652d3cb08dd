/*
 * Wraps the shop_images URL list from JSON and makes it Parcelable, so it can be passed inside an
 * Android Bundle or Intent. writeToParcel and Creator must write and read the same single string
 * list, in the same order.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OfflineShopImageResult(
    @SerializedName("shop_images")
    val shopImages: List<String>, ) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(shopImages)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<OfflineShopImageResult> {
        override fun createFromParcel(parcel: Parcel): OfflineShopImageResult {
            return OfflineShopImageResult(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<OfflineShopImageResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfflineShopImageResult> = Creator()
    }
}
