/*
 * Product model carried between screens as a Parcelable, plus a Gson deserializer for product
 * lists. Parcelling writes and reads the same fields in one fixed order, through writeToParcel and
 * the Parcel constructor. ListDeserializer unwraps a response object, stores its title in the
 * shared static title and parses its result element with the app's Gson instance.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import ir.obverio.network.ApiService;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

public class SheypoorBaseProduct implements Parcelable {

    /**
     * Used by Android to rebuild products, singly or as arrays, from a Parcel through the
     * protected constructor.
     */
    public static final Creator<SheypoorBaseProduct> CREATOR = new Creator<SheypoorBaseProduct>() {
        @Override
        public SheypoorBaseProduct createFromParcel(Parcel source) {
            return new SheypoorBaseProduct(source);
        }

        @Override
        public SheypoorBaseProduct[] newArray(int size) {
            return new SheypoorBaseProduct[size];
        }
    };
    /**
     * Static, so one value is shared by all products; each ListDeserializer run overwrites it, so
     * the last parsed response wins.
     */
    public static String title = "\u0627\u06af\u0647\u06cc\u200c\u0647\u0627\u06cc \u0645\u0631\u062a\u0628\u0637";

    int price;
    String persian_name, image_url, more_info_url;
    Date date_added;
    int obverio_category;
    String location_name;
    int locationType, locationID;
    String text;


    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other scrambles fields. date_added and obverio_category's neighbours aside, date_added is not
     * parcelled and comes back null.
     */
    protected SheypoorBaseProduct(Parcel in) {
        location_name = in.readString();
        obverio_category = in.readInt();
        price = in.readInt();
        image_url = in.readString();
        locationType = in.readInt();
        locationID = in.readInt();
        persian_name = in.readString();
        text = in.readString();
        more_info_url = in.readString();
    }


    public String getPersian_name() {
        return persian_name;
    }

    public String getMore_info_url() {
        return more_info_url;
    }

    public String getImage_url() {
        return image_url;
    }

    public int getPrice() {
        return price;
    }

    public Date getDate_added() {
        return date_added;
    }

    public int getObverio_category() {
        return obverio_category;
    }

    public String getLocation_name() {
        return location_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location_name);
        dest.writeInt(obverio_category);
        dest.writeInt(price);
        dest.writeString(image_url);
        dest.writeInt(locationType);
        dest.writeInt(locationID);
        dest.writeString(persian_name);
        dest.writeString(text);
        dest.writeString(more_info_url);
    }

    public static class ListDeserializer implements JsonDeserializer<ArrayList<BaseProduct>> {

        @Override
        public ArrayList<BaseProduct> deserialize(
                JsonElement json,
                Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            // Both keys must be present: a missing title makes get return null and the getAsString
            // call throw, and a non-object input makes getAsJsonObject throw.
            JsonElement
                    jlist = json.getAsJsonObject().get("result");

            title = json.getAsJsonObject().get("title").getAsString();
            // Parses the result element into the requested list type with ApiService.gson, not
            // with the context passed in.
            return ApiService.gson.fromJson(jlist, typeOfT);
        }
    }
}
