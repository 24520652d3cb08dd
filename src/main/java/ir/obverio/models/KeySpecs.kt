/*
 * Models a headed list of spec items, each a key with several string values, parsed by Gson and
 * made Parcelable by hand. KeySpecs writes an item count, then each SpecItem inline through its
 * own writeToParcel, then the header. createFromParcel reads them back in exactly that order and
 * hands each item to SpecItem's CREATOR.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class KeySpecs(
    @SerializedName("items")
    val items: ArrayList<SpecItem>,
    val header: String
) : Parcelable {
    data class SpecItem(
        val key: String,
        val value: ArrayList<String>
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeStringList(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SpecItem> {
            override fun createFromParcel(parcel: Parcel): SpecItem {
                return SpecItem(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<SpecItem?> {
                return arrayOfNulls(size)
            }
        }

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // An empty list writes 0, so the read loop is skipped and the header follows directly.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeString(header)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<KeySpecs> {
        override fun createFromParcel(parcel: Parcel): KeySpecs {
            val items = arrayListOf<SpecItem>()
            // The count is read once, when the range is built, so a two-item list writes 2 and
            // this loop runs twice before the header is read.
            for (i in 0 until parcel.readInt())
                items.add(SpecItem.createFromParcel(parcel))

            var header = parcel.readString()!!

            return KeySpecs(
                items,
                header
            )
        }

        override fun newArray(size: Int): Array<KeySpecs?> {
            return arrayOfNulls(size)
        }
    }
}
