/*
 * Holds one piece of shop information (text, a link and a title) and carries it in a Parcel in
 * that order.
 */
package ir.obverio.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

public class ShopInfo implements Parcelable {
    private final String text;
    private final String link;
    private final String title;

    /**
     * The order must stay text, link, title to match writeToParcel.
     */
    public ShopInfo(Parcel in) {
        text = in.readString();
        link = in.readString();
        title = in.readString();
    }

    public String getLink() {
        return link;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public static final Creator<ShopInfo> CREATOR = new Creator<ShopInfo>() {
        @Override
        public ShopInfo createFromParcel(Parcel in) {
            return new ShopInfo(in);
        }

        @Override
        public ShopInfo[] newArray(int size) {
            return new ShopInfo[size];
        }
    };

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // A null field prints as "null", since String.format renders a null %s argument that way.
        return String.format("shopInfo: {text: %s link: %s title: %s}", getText(), getLink(), getTitle());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeString(link);
        dest.writeString(title);
    }
}
