/*
 * Extends the send model with a linked BaseProduct, update and expiration dates and a click count,
 * and carries all of it across Android parcels by writing the parent fields first and its own
 * after. update refreshes an existing instance in place from a newer one.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Instore extends InstoreSend implements Parcelable {
    BaseProduct base;
    Date date_updated;
    Date expiration_date;
    int clicks_num;


    /**
     * Copies random_key from base so this entry and its product share one key; base must be
     * non-null here.
     */
    public Instore(BaseProduct base) {
        this.base = base;
        this.random_key = base.getRandom_key();
    }

    /**
     * Reads the InstoreSend fields first, then base, the dates (-1 for none) and clicks.
     */
    protected Instore(Parcel in) {
        super(in);
        base = in.readParcelable(BaseProduct.class.getClassLoader());
        long updated = in.readLong();
        date_updated = updated == -1 ? null : new Date(updated);
        long expiration = in.readLong();
        expiration_date = expiration == -1 ? null : new Date(expiration);
        clicks_num = in.readInt();
    }

    public static final Creator<Instore> CREATOR = new Creator<Instore>() {
        @Override
        public Instore createFromParcel(Parcel in) {
            return new Instore(in);
        }

        @Override
        public Instore[] newArray(int size) {
            return new Instore[size];
        }
    };

    public Date getDate_updated() {
        return date_updated;
    }

    public BaseProduct getBase() {
        return base;
    }

    public Date getExpiration_date() {
        return expiration_date;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the parcel constructor, which reads these in this order.
        super.writeToParcel(dest, flags);
        dest.writeParcelable(base, flags);
        // Dates travel as epoch milliseconds, so a Date at 1000 ms is written as 1000 and read
        // back as an equal Date.
        dest.writeLong(date_updated == null ? -1 : date_updated.getTime());
        dest.writeLong(expiration_date == null ? -1 : expiration_date.getTime());
        dest.writeInt(clicks_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parent copies the shared fields first; then the dates and base are replaced, while
     * clicks_num keeps its current value.
     */
    public void update(Instore newInstore) {
        super.update(newInstore);
        this.date_updated = newInstore.date_updated;
        this.base = newInstore.base;
        this.expiration_date = newInstore.expiration_date;
    }

    public int getClicks() {
        return clicks_num;
    }

    /**
     * Returns the fixed value 1000 whatever the instance holds, unlike getClicks, which returns
     * the stored count.
     */
    public int getBaseClicks() {
        return 1000;
    }
}
