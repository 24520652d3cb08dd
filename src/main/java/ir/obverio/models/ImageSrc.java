/*
 * Holds the URLs of one picture's sizes and passes them through a Parcel as a string list.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** One picture of a product in its sizes: the URLs, smallest first. */
public class ImageSrc implements Parcelable {

    private List<String> urls;

    protected ImageSrc(Parcel in) {
        // createStringArrayList keeps the written order, so the smallest size stays first.
        urls = in.createStringArrayList();
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as an empty one, so after a Parcel round trip getUrls returns an
        // empty list, never null.
        dest.writeStringList(urls == null ? new ArrayList<>() : urls);
    }

    public static final Creator<ImageSrc> CREATOR = new Creator<ImageSrc>() {
        @Override
        public ImageSrc createFromParcel(Parcel in) {
            return new ImageSrc(in);
        }

        @Override
        public ImageSrc[] newArray(int size) {
            return new ImageSrc[size];
        }
    };
}
