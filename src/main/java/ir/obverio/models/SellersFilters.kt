/*
 * Parcelable model with a url and an optional list of filter items. Each item is itself Parcelable
 * and is written inline by the outer writeToParcel. The outer parcel constructor reads the items
 * back through the item CREATOR. Reads must follow the exact order of writes, or every later field
 * is misread. The Gson annotations map snake_case JSON keys onto the item fields.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SellersFilters(
    val url: String,
    val items: ArrayList<SellersFilterItem>?
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them, and url must be present because
     * the !! throws on a null string.
     */
    internal constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt().let { result ->
            // A zero flag marks a null list; otherwise the size follows
            if (result == 0) null else parcel.readInt().let { size ->
                ArrayList<SellersFilterItem>(size).also {
                    repeat(size) { _ ->
                        it.add(
                            SellersFilterItem.createFromParcel(
                                parcel
                            )
                        )
                    }
                }
            }
        }
    )

    /**
     * Writes url, then a presence flag, then the size and each item. For example, a two-item list
     * writes 1, 2, item, item, while a null list writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        items?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            // Items carry no per-item header, so the reader calls
            // SellersFilterItem.createFromParcel directly, size times.
            items.forEach { sellerFilterItem -> sellerFilterItem.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * One filter entry. Only type is non-null; the two display counts and isActive always hold a
     * value.
     */
    data class SellersFilterItem(
        var title: String?,
        var type: String,
        var action: String?,
        @SerializedName(value = "price_str")
        var priceStr: String?,
        var icon: String?,
        var order: List<String>?,
        @SerializedName(value = "online_shop_display_count")
        var onlineShopDisplayCount: Int,
        @SerializedName(value = "offline_shop_display_count")
        var offlineShopDisplayCount: Int,
        @SerializedName(value = "is_active")
        var isActive: Boolean
    ) : Parcelable {
        /**
         * An empty or null order returns false.
         */
        fun shouldDisplayOnlineSellersFirst(): Boolean =
            (order?.firstOrNull() == "products_info")

        /**
         * Reads nine values in the exact order writeToParcel writes them. type must be non-null,
         * or the !! throws.
         */
        companion object CREATOR : Parcelable.Creator<SellersFilterItem> {
            override fun createFromParcel(parcel: Parcel): SellersFilterItem {
                return SellersFilterItem(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<SellersFilterItem?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(type)
            parcel.writeString(action)
            parcel.writeString(priceStr)
            parcel.writeString(icon)
            // Pairs with createStringArrayList on read, so a null order comes back as null.
            parcel.writeStringList(order)
            parcel.writeInt(onlineShopDisplayCount)
            parcel.writeInt(offlineShopDisplayCount)
            // Stored as 1 or 0 because the reader restores it as readInt() != 0.
            parcel.writeInt(if (isActive) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }
    }


    companion object CREATOR : Parcelable.Creator<SellersFilters> {
        override fun createFromParcel(parcel: Parcel): SellersFilters {
            return SellersFilters(parcel)
        }

        override fun newArray(size: Int): Array<SellersFilters?> {
            return arrayOfNulls(size)
        }
    }
}
