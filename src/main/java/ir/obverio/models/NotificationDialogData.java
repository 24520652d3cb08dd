/*
 * Holds the title and message of a pushed dialog, filled by Gson from the "title" and "message"
 * JSON keys and passed between Android components as a Parcelable.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/** The dialog a simple push ("notif_flag" = "dialog") shows in the home: its title and text. */
public class NotificationDialogData implements Parcelable {

    @SerializedName("title")
    public String title;

    @SerializedName("message")
    public String message;

    public NotificationDialogData() {
    }

    /**
     * Reads the strings in the order writeToParcel writes them, title then message. Changing the
     * order on one side only would swap the two fields after a round trip.
     */
    protected NotificationDialogData(Parcel in) {
        title = in.readString();
        message = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no content flags to report.
        return 0;
    }

    public static final Creator<NotificationDialogData> CREATOR = new Creator<NotificationDialogData>() {
        @Override
        public NotificationDialogData createFromParcel(Parcel in) {
            return new NotificationDialogData(in);
        }

        @Override
        public NotificationDialogData[] newArray(int size) {
            return new NotificationDialogData[size];
        }
    };
}
