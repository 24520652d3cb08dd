/*
 * Wraps one status string and makes it Parcelable by writing and reading that single string.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable

data class GuaranteeInfo(
    val status: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GuaranteeInfo> {
        override fun createFromParcel(parcel: Parcel): GuaranteeInfo {
            // The non-null assertion throws if the parcel holds a null string at this position.
            return GuaranteeInfo(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<GuaranteeInfo?> {
            return arrayOfNulls(size)
        }
    }
}
