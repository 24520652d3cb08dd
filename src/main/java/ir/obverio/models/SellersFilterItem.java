/*
 * Parcelable holder for five text fields of a seller filter entry, built either directly from
 * values or from a Parcel; the getters only read the public fields, which stay writable.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SellersFilterItem implements Parcelable {

    public String price_str;

    public String action;

    public String icon;

    public String title;

    public String type;

    public String getAction() {
        return action;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getPriceStr() {
        return price_str;
    }

    public String getIcon() {
        return icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order title, type, action, price_str, icon must match the read order in the
        // Parcel constructor, since a Parcel carries no field names; swapping two lines here would
        // swap their values on the reading side.
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.action);
        dest.writeString(this.price_str);
        dest.writeString(this.icon);
    }

    public SellersFilterItem(Parcel in) {
        this.title = in.readString();
        this.type = in.readString();
        this.action = in.readString();
        this.price_str = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<SellersFilterItem> CREATOR = new Creator<SellersFilterItem>() {
        @Override
        public SellersFilterItem createFromParcel(Parcel source) {
            return new SellersFilterItem(source);
        }

        @Override
        public SellersFilterItem[] newArray(int size) {
            return new SellersFilterItem[size];
        }
    };

    /**
     * Parameters come in the same title-first order as the parcel layout, not the field
     * declaration order, and priceStr goes into price_str.
     */
    public SellersFilterItem(String title, String type, String action, String priceStr, String icon) {
        this.title = title;
        this.type = type;
        this.action = action;
        this.price_str = priceStr;
        this.icon = icon;
    }
}
