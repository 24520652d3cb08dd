/*
 * Holds a listing's price, availability, description, spec and key and moves them across Android
 * parcels; subclasses extend the parcel by calling super first and then appending their own
 * fields. update copies another instance's values into this one in place.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import ir.obverio.utils.AppUtils;

public class InstoreSend implements Parcelable {
    int price;
    String description;
    StracturalSpec spec;
    int expiration_duration;
    String random_key;
    boolean availability;

    public InstoreSend(int price, String description, int expiration_duration, String random_key, boolean availability) {
        this.price = price;
        this.description = description;
        this.expiration_duration = expiration_duration;
        this.random_key = random_key;
        this.availability = availability;
    }

    /**
     * Leaves expiration_duration at its default of 0.
     */
    public InstoreSend(int price, String description,  String random_key, boolean availability) {
        this.price = price;
        this.description = description;
        this.random_key = random_key;
        this.availability = availability;
    }

    public InstoreSend() {
    }

    protected InstoreSend(Parcel in) {
        price = in.readInt();
        // Availability is stored as a single byte, 1 for true and 0 for false; any non-zero byte
        // reads as true.
        availability = in.readByte() != 0;
        description = in.readString();
        spec = in.readParcelable(StracturalSpec.class.getClassLoader());
        random_key = in.readString();
    }

    public static final Creator<InstoreSend> CREATOR = new Creator<InstoreSend>() {
        @Override
        public InstoreSend createFromParcel(Parcel in) {
            return new InstoreSend(in);
        }

        @Override
        public InstoreSend[] newArray(int size) {
            return new InstoreSend[size];
        }
    };

    public int getPrice() {
        return price;
    }

    /**
     * Turns price into its decimal string, so 25000 becomes "25000", formats it with the flag set,
     * and appends the toman suffix.
     */
    public String getPriceText() {
        return AppUtils.formatPrice(price + "", true) + " تومان";
    }

    public boolean isAvailable() {
        return availability;
    }


    public String getDescription() {
        return description;
    }

    public StracturalSpec getSpec() {
        return spec;
    }

    public String getRandom_key() {
        return random_key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order price, availability, description, spec, random_key must match the parcel
     * constructor exactly, and subclasses rely on this block coming first.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(price);
        dest.writeByte((byte) (availability ? 1 : 0));
        dest.writeString(description);
        dest.writeParcelable(spec, flags);
        dest.writeString(random_key);
    }

    /**
     * Copies every field except expiration_duration, which keeps its current value; spec is shared
     * by reference, not copied.
     */
    public void update(InstoreSend newInstore) {
        this.price = newInstore.price;
        this.availability = newInstore.availability;
        this.description = newInstore.description;
        this.spec = newInstore.spec;
        this.random_key = newInstore.random_key;
    }

    public int getExpiration_duration() {
        return expiration_duration;
    }
}
