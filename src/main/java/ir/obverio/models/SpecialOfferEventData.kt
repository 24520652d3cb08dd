/*
 * Parcelable pair of a nullable offer type and a nullable position. Each is written as a presence
 * flag, 1 or 0, followed by the value only when the flag is 1. The reader checks each flag before
 * reading its value.
 */
package ir.obverio.models

import events.SpecialOfferEventType
import android.os.Parcel
import android.os.Parcelable

data class SpecialOfferEventData(
    var specialOfferType: SpecialOfferEventType?,
    var specialOfferPosition: Int?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<SpecialOfferEventData> {
        /**
         * The type is restored by its enum name through valueOf, which throws if the name matches
         * no SpecialOfferEventType constant.
         */
        override fun createFromParcel(parcel: Parcel): SpecialOfferEventData =
            SpecialOfferEventData(
                if (parcel.readInt() == 0) null else SpecialOfferEventType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )

        override fun newArray(size: Int): Array<SpecialOfferEventData?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, a null type with position 3 writes 0, 1, 3.
        if (specialOfferType == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(specialOfferType!!.name)
        }
        if (specialOfferPosition == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(specialOfferPosition!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
