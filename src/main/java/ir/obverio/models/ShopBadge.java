/*
 * Holds one shop badge, a logo URL and a title, carried in a Parcel whose read and write order is
 * logo, then title.
 */
package ir.obverio.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class ShopBadge implements Parcelable {
    private final String logo;
    private final String title;

    public ShopBadge(Parcel in) {
        logo = in.readString();
        title = in.readString();
    }

    public String getLogoUrl() {
        return logo;
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<ShopBadge> CREATOR = new Creator<ShopBadge>() {
        @Override
        public ShopBadge createFromParcel(Parcel in) {
            return new ShopBadge(in);
        }

        @Override
        public ShopBadge[] newArray(int size) {
            return new ShopBadge[size];
        }
    };

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // Example: logo "a.png" and title "Fast" print as "shopInfo: {logo: a.png title: Fast}",
        // with the same prefix that ShopInfo uses.
        return String.format("shopInfo: {logo: %s title: %s}", getLogoUrl(), getTitle());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logo);
        dest.writeString(title);
    }
}
