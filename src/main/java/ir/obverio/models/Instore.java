package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Wraps a BaseProduct and takes its random key at construction, so the key is shared with the
 * product it describes.
 */
public class Instore extends InstoreSend implements Parcelable {
    BaseProduct base;
    Date date_updated;
    Date expiration_date;
    int clicks_num;


    public Instore(BaseProduct base) {
        this.base = base;
        this.random_key = base.getRandom_key();
    }

    /**
     * Only base is read back; all InstoreSend fields, dates and clicks come out at their defaults
     * after a parcel round trip.
     */
    protected Instore(Parcel in) {
        base = in.readParcelable(BaseProduct.class.getClassLoader());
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
        // Must stay in step with the parcel constructor, which reads exactly this one value.
        dest.writeParcelable(base, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies dates and base on top of the InstoreSend fields; clicks_num is left unchanged.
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

    public int getBaseClicks() {
        return 1000;
    }
}
