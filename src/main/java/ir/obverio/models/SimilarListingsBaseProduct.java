/*
 * Holds the display fields of a related listing (image, three text lines, price, unit and link)
 * and moves them between Android components through a Parcel. writeToParcel and the Parcel
 * constructor have to keep the same seven-string order. The nested deserializer pulls the listing
 * array out of a JSON response and overwrites the static title that all instances share, so the
 * most recently parsed response decides the heading.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

import t6.PriceFormatter;

public class SimilarListingsBaseProduct implements Parcelable {

    String image_url;

    String text1;

    String text2;

    String text3;

    String price;

    String more_info_url;
    /**
     * Default heading shared by every instance. Each ListDeserializer run replaces it.
     */
    public static String title = "\u0627\u06af\u0647\u06cc\u200c\u0647\u0627\u06cc \u0645\u0631\u062a\u0628\u0637";
    public String getImage_url() {
        return image_url;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }

    public String getPrice() {
        return price;
    }

    public String getMore_info_url() {
        return more_info_url;
    }

    /**
     * Android calls this to rebuild instances from a Parcel. newArray only allocates the array and
     * leaves every slot null.
     */
    public static final Creator<SimilarListingsBaseProduct> CREATOR = new Creator<SimilarListingsBaseProduct>() {
        @Override
        public SimilarListingsBaseProduct createFromParcel(Parcel in) {
            return new SimilarListingsBaseProduct(in);
        }

        @Override
        public SimilarListingsBaseProduct[] newArray(int size) {
            return new SimilarListingsBaseProduct[size];
        }
    };

    /**
     * Fields are read in the same order writeToParcel writes them: text3, price, image_url, text1,
     * text2, more_info_url, price_unit. Reordering either side alone shifts every value into the wrong field.
     */
    public SimilarListingsBaseProduct(Parcel in) {
        text3 = in.readString();
        price = in.readString();
        image_url = in.readString();
        text1 = in.readString();
        text2 = in.readString();
        more_info_url = in.readString();
        price_unit = in.readString();
    }

    /**
     * Joins the formatted price and the unit with a single space. A null unit shows up as the
     * literal text "null" because of Java string concatenation.
     */
    public String getPriceString() {
        return PriceFormatter.format(getPrice()) + " " + getPrice_unit();
    }

    String price_unit;
    public String getPrice_unit() {
        return price_unit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any of these strings may be null, and writeString and readString carry null across
        // unchanged.
        dest.writeString(text3);
        dest.writeString(price);
        dest.writeString(image_url);
        dest.writeString(text1);
        dest.writeString(text2);
        dest.writeString(more_info_url);
        dest.writeString(price_unit);
    }

    public static class ListDeserializer implements JsonDeserializer<ArrayList<BaseProduct>> {
        // Parses the "results" list and stores the response's "title" in the shared static title.
        @Override
        public ArrayList<BaseProduct> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // If the JSON is not an object, getAsJsonObject throws. If "title" is missing, get
            // returns null and the next line throws before any results are parsed.
            JsonElement results = json.getAsJsonObject().get("results");
            title = json.getAsJsonObject().get("title").getAsString();
            // Parses the results element with the shared GsonProvider instance and the caller's
            // requested type, not through context.
            return GsonProvider.gson.fromJson(results, typeOfT);
        }
    }
}
