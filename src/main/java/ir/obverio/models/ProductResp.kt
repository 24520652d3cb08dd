/*
 * Wraps a page of products with its metadata, such as count, ordering, titles and seller URLs, so
 * it can cross Android component boundaries as a Parcelable and be copied with clone.
 * writeToParcel writes the fields in a fixed order, with the product list written as its size
 * followed by each Product's own parcel form. CREATOR reads them back in exactly that order and
 * hands each list element to Product.CREATOR.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

class ProductResp(
    val count: Int,
    val is_visible: Boolean,
    val map_sellers_api_url: String?,
    val map_sellers_url: String?,
    val ordering: Int,
    var result: List<Product>,
    val seed: String?,
    val sellers_url: String?,
    val tab_title: String,
    val title: String
) : Parcelable, Cloneable {

    companion object CREATOR : Parcelable.Creator<ProductResp> {
        override fun createFromParcel(parcel: Parcel): ProductResp {
            val count = parcel.readInt()
            // The boolean is stored as an int, 1 or 0, and any non-zero value reads back as true.
            val isVisible = parcel.readInt() != 0
            val mapSellersApiUrl = parcel.readString()
            val mapSellersUrl = parcel.readString()
            val ordering = parcel.readInt()
            // The product list is written as its size followed by each product
            val resultSize = parcel.readInt()
            // If resultSize is 3, three products are read one after another before seed is read.
            val result = ArrayList<Product>(resultSize).apply {
                repeat(resultSize) {
                    add(Product.CREATOR.createFromParcel(parcel))
                }
            }
            // Kotlin evaluates named arguments left to right, so the parcel reads for seed,
            // sellers_url, tab_title and title happen after the list, matching the write order.
            return ProductResp(
                count = count,
                is_visible = isVisible,
                map_sellers_api_url = mapSellersApiUrl,
                map_sellers_url = mapSellersUrl,
                ordering = ordering,
                result = result,
                seed = parcel.readString(),
                sellers_url = parcel.readString(),
                tab_title = parcel.readString()!!,
                title = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ProductResp?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(count)
        dest.writeInt(if (is_visible) 1 else 0)
        dest.writeString(map_sellers_api_url)
        dest.writeString(map_sellers_url)
        dest.writeInt(ordering)
        // The size prefix tells the reader how many products to consume before the trailing
        // strings.
        dest.writeInt(result.size)
        for (item in result) {
            item.writeToParcel(dest, flags)
        }
        dest.writeString(seed)
        dest.writeString(sellers_url)
        dest.writeString(tab_title)
        dest.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * Builds a new wrapper rather than calling super.clone(). The result field points to the same
     * list object as the original, so reassigning result on the copy leaves the original's list
     * untouched.
     */
    public override fun clone() = ProductResp(
        count = count,
        is_visible = is_visible,
        map_sellers_api_url = map_sellers_api_url,
        map_sellers_url = map_sellers_url,
        ordering = ordering,
        result = result,
        seed = seed,
        sellers_url = sellers_url,
        tab_title = tab_title,
        title = title
    )
}
