/*
 * Holds one shop email address and whether it is active, carried in a Parcel as a string followed
 * by a single byte for the flag.
 */
package ir.obverio.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopEmail implements Parcelable {
    private final String email;

    @SerializedName("is_active")
    private final boolean isActive;

    public ShopEmail(Parcel in) {
        email = in.readString();
        // Any non-zero byte reads as true, and writeToParcel only ever writes 1 or 0.
        isActive = in.readByte() != 0;
    }

    public String getEmail() {
        return email;
    }

    public boolean isActive() {
        return isActive;
    }

    public static final Creator<ShopEmail> CREATOR = new Creator<ShopEmail>() {
        @Override
        public ShopEmail createFromParcel(Parcel in) {
            return new ShopEmail(in);
        }

        @Override
        public ShopEmail[] newArray(int size) {
            return new ShopEmail[size];
        }
    };

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // Example output: "emails: {email: ... is_active: false}" for an inactive address.
        return String.format("emails: {email: %s is_active: %s}", getEmail(), isActive());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(email);
        dest.writeByte((byte) (isActive ? 1 : 0));
    }
}
