/*
 * Describes one shop phone number and three flags (active, WhatsApp, call support), filled from
 * JSON by Gson and moved between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one layout: the number string, then one byte per flag in the order isActive,
 * hasWhatsapp, hasPhoneCallSupport.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopPhone implements Parcelable {

    public static final Creator<ShopPhone> CREATOR = new Creator<ShopPhone>() {
        @Override
        public ShopPhone createFromParcel(Parcel in) {
            return new ShopPhone(in);
        }

        @Override
        public ShopPhone[] newArray(int size) {
            return new ShopPhone[size];
        }
    };

    /**
     * Has no SerializedName, so Gson matches it to the JSON key number by field name.
     */
    private final String number;

    @SerializedName("is_active")
    private final boolean isActive;
    @SerializedName("has_whatsapp")
    private final boolean hasWhatsapp;
    @SerializedName("has_phone_call_support")
    private final boolean hasPhoneCallSupport;

    public ShopPhone(final Parcel in) {
        number = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        isActive = in.readByte() != 0;
        hasWhatsapp = in.readByte() != 0;
        hasPhoneCallSupport = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getNumber() {
        return number;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isHasPhoneCallSupport() {
        return hasPhoneCallSupport;
    }

    public boolean isHasWhatsapp() {
        return hasWhatsapp;
    }

    @Override
    public String toString() {
        return "phones{" +
                ", number='" + number + '\'' +
                ", is_active='" + isActive + '\'' +
                ", has_whatsapp='" + hasWhatsapp + '\'' +
                ", has_phone_call_support='" + hasPhoneCallSupport + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(number);
        // Each flag takes one byte, so a new flag has to be added at the same position here and in
        // the constructor.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeByte((byte) (hasWhatsapp ? 1 : 0));
        dest.writeByte((byte) (hasPhoneCallSupport ? 1 : 0));
    }
}
