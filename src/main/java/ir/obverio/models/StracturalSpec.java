/*
 * Holds a source string and a list of HeaderSpec entries and passes them between Android
 * components as a Parcelable, nesting each HeaderSpec through its own CREATOR.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StracturalSpec implements Parcelable {

    String source;
    ArrayList<HeaderSpec> headers;

    public StracturalSpec(Parcel in) {
        source = in.readString();
        // Reads the list in the format writeTypedList produces; a null list written there comes
        // back as null rather than as an empty list.
        headers = in.createTypedArrayList(HeaderSpec.CREATOR);
    }

    public static final Creator<StracturalSpec> CREATOR = new Creator<StracturalSpec>() {
        @Override
        public StracturalSpec createFromParcel(Parcel in) {
            return new StracturalSpec(in);
        }

        @Override
        public StracturalSpec[] newArray(int size) {
            return new StracturalSpec[size];
        }
    };

    public ArrayList<HeaderSpec> getHeaders() {
        return headers;
    }

    public String getSource() {
        return source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeTypedList(headers);
    }
}
