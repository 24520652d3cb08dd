/*
 * Carries a survey token and title, mapped by Gson from JSON keys of the same names, and flattens
 * both strings into a Parcel and back.
 */
package ir.obverio.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class InterviewSurveyData(
    @SerializedName("token")
    val token: String,
    @SerializedName("title")
    val title: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(token)
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InterviewSurveyData> {
        override fun createFromParcel(parcel: Parcel): InterviewSurveyData {
            // Reads in the order writeToParcel wrote, token first and then title; reordering
            // either side would swap the two fields.
            return InterviewSurveyData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InterviewSurveyData?> {
            return arrayOfNulls(size)
        }
    }
}
