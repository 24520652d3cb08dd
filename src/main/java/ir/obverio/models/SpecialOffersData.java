/*
 * Parcelable data for one special offer: its type, title, image and info links, video link, and an
 * action with its parameters. Parcels are written by writeToParcel and read back by the Parcel
 * constructor through CREATOR.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class SpecialOffersData implements Parcelable {
    public String type;
    public String title;
    public String image_url;
    public String more_info_url;
    /**
     * The JSON key video_url is mapped to this camelCase field. The other fields rely on their
     * names matching the keys.
     */
    @SerializedName("video_url")
    public String videoUrl;
    public SpecialOffersActionParams action_params;
    public String action;

    /**
     * Reads in exactly the order writeToParcel writes, so changing either order without the other
     * scrambles the fields.
     */
    public SpecialOffersData(Parcel in) {
        type = in.readString();
        title = in.readString();
        image_url = in.readString();
        more_info_url = in.readString();
        action = in.readString();
        // The nested parcelable is rebuilt using its own class loader.
        action_params = in.readParcelable(SpecialOffersActionParams.class.getClassLoader());
    }

    public String getAction() {
        return action;
    }

    public SpecialOffersActionParams getActionParams() {
        return action_params;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getMore_info_url() {
        return more_info_url;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getVideoUrl() { return videoUrl; }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
        dest.writeString(image_url);
        dest.writeString(more_info_url);
        dest.writeString(action);
        dest.writeParcelable(action_params, flags);
    }

    /**
     * Android uses this CREATOR to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<SpecialOffersData> CREATOR = new Creator<SpecialOffersData>() {
        @Override
        public SpecialOffersData createFromParcel(Parcel in) {
            return new SpecialOffersData(in);
        }

        @Override
        public SpecialOffersData[] newArray(int size) {
            return new SpecialOffersData[size];
        }
    };
}
