/*
 * Holds a shop's Telegram id and online support link, filled from JSON by Gson through the
 * SerializedName keys and passed between Android components as a Parcelable. CREATOR rebuilds an
 * instance by calling the Parcel constructor, which must read the two strings in the same order
 * that writeToParcel writes them.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopOnlineSupport implements Parcelable {

    public static final Creator<ShopOnlineSupport> CREATOR = new Creator<ShopOnlineSupport>() {
        @Override
        public ShopOnlineSupport createFromParcel(Parcel in) {
            return new ShopOnlineSupport(in);
        }

        @Override
        public ShopOnlineSupport[] newArray(int size) {
            return new ShopOnlineSupport[size];
        }
    };

    @SerializedName("telegram_id")
    private final String telegramId;

    @SerializedName("online_support_link")
    private final String onlineSupportLink;

    /**
     * The order is telegramId then onlineSupportLink; changing it on one side only would silently
     * swap the two values.
     */
    public ShopOnlineSupport(final Parcel in) {
        telegramId = in.readString();
        onlineSupportLink = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getLogoUrl() {
        return telegramId;
    }

    public String getOnlineSupportLink() {
        return onlineSupportLink;
    }

    @Override
    public String toString() {
        return "online_support: {" + "telegram_id: " + telegramId +
                " online_support_link: " + onlineSupportLink + "}";
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(telegramId);
        dest.writeString(onlineSupportLink);
    }
}
