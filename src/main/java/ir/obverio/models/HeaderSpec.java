/*
 * Holds a titled group of specifications. The raw JSON object is turned, on first request, into a
 * cached list of key–value Spec entries. It is this list, not the JSON, that goes into and comes
 * out of a Parcel.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class HeaderSpec implements Parcelable {
    JsonObject specs;
    String header;
    private List<Spec> specsList;


    /**
     * Restores only header and specsList; specs stays null. That works because getSpecsList
     * returns the restored list without reading specs.
     */
    public HeaderSpec(Parcel in) {
        header = in.readString();
        specsList = in.createTypedArrayList(Spec.CREATOR);
    }

    public String getHeader() {
        return header;
    }

    public JsonObject getSpecs() {
        return specs;
    }

    /**
     * Builds the list once and caches it, so a later setSpecs call does not change an existing
     * list. If neither the list nor specs is set, specs.keySet() throws NullPointerException.
     */
    public List<Spec> getSpecsList() {
        if (specsList == null) {
            specsList = new ArrayList<>();
            // Example: for {"weight": "2 kg", "ports": ["usb","hdmi"], "gps": null} this yields
            // ("weight", "2 kg") and ("ports", the array's JSON text) and skips gps.
            for (String key :
                    specs.keySet()) {
                // JSON null entries are skipped. Plain values are taken as text, others as JSON.
                if (!specs.get(key).isJsonNull())
                    specsList.add(new Spec(key, specs.get(key).isJsonPrimitive()
                            ? specs.get(key).getAsString() : specs.get(key).toString()));
            }
        }
        return specsList;
    }

    public static final Creator<HeaderSpec> CREATOR = new Creator<HeaderSpec>() {
        @Override
        public HeaderSpec createFromParcel(Parcel in) {
            return new HeaderSpec(in);
        }

        @Override
        public HeaderSpec[] newArray(int size) {
            return new HeaderSpec[size];
        }
    };

    public void setSpecs(JsonObject specs) {
        this.specs = specs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(header);
        // Going through getSpecsList builds the list if needed, so a freshly parsed instance can
        // be parceled.
        dest.writeTypedList(getSpecsList());
    }
}
