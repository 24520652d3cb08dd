/*
 * Holds one external review of a product: publisher logo and name, a description, a content link
 * and a title. Instances pass through a Parcel, with the five fields read and written in the same
 * order.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductReview implements Parcelable {

    private final String publisher_logo;
    private final String publisher_name;
    private final String description;
    private final String content_url;
    /**
     * Unlike the other fields, title is not final, because getTitle(int) changes it.
     */
    private String title;

    public ProductReview(Parcel in) {
        publisher_logo = in.readString();
        publisher_name = in.readString();
        description = in.readString();
        content_url = in.readString();
        title = in.readString();
    }

    public static final Creator<ProductReview> CREATOR = new Creator<ProductReview>() {
        @Override
        public ProductReview createFromParcel(Parcel in) {
            return new ProductReview(in);
        }

        @Override
        public ProductReview[] newArray(int size) {
            return new ProductReview[size];
        }
    };

    public String getContent_url() {
        return content_url;
    }

    public String getDescription() {
        return description;
    }

    public String getPublisher_logo() {
        return publisher_logo;
    }

    public String getPublisher_name() {
        return publisher_name;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Appends i to the stored title and keeps the result, so repeated calls keep growing it. For
     * example, "Review" becomes "Review2" after getTitle(2), then "Review22" after another call. A
     * null title gives "null2".
     */
    public String getTitle(int i) {
        title += i;
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(publisher_logo);
        dest.writeString(publisher_name);
        dest.writeString(description);
        dest.writeString(content_url);
        dest.writeString(title);
    }
}
