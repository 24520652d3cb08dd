/*
 * Immutable key and value for one spec-table row. AppUtils.parseSpecs builds these from a JSON
 * object's entries, and they travel between screens as a Parcelable.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

/** One row of a spec table: the spec's name and its value. */
public class Spec implements Parcelable {

    private final String key;
    private final String value;

    public Spec(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Reads key before value, the same order writeToParcel writes them. The final fields are set
     * only here or in the public constructor.
     */
    protected Spec(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Creator<Spec> CREATOR = new Creator<Spec>() {
        @Override
        public Spec createFromParcel(Parcel in) {
            return new Spec(in);
        }

        @Override
        public Spec[] newArray(int size) {
            return new Spec[size];
        }
    };
}
