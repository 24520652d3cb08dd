/*
 * Holds detailed product and shop information for an offline listing, exposing formatted price
 * text and parsed spec entries, and moves its text, price and availability fields across Android
 * parcels. Its nested deserializer unwraps a list of these from the "result" member of an API
 * response.
 */
package ir.obverio.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import ir.obverio.network.ApiClient;
import ir.obverio.utils.AppUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OfflineProductMoreInfo implements Parcelable {
    private String short_description;
    private String description;
    private Date date_updated;
    private int price;
    private String shop_name;
    private String shop_info_url;
    private boolean availability;
    private String base_product_name;
    /**
     * Raw JSON object; getSpec converts its entries into Spec items on each call.
     */
    private JsonObject spec;

    public String getShort_description() {
        return short_description;
    }

    public String getDescription() {
        return description;
    }

    public Date getDate_updated() {
        return date_updated;
    }

    /**
     * Matches InstoreSend's formatting: a price of 12000 becomes the string "12000", is formatted
     * with the flag set and gets the toman suffix.
     */
    public String getPriceText() {
        return AppUtils.formatPrice("" + price, true) + " تومان";
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_info_url() {
        return shop_info_url;
    }

    public boolean isAvailability() {
        return availability;
    }

    public String getBase_product_name() {
        return base_product_name;
    }

    /**
     * Builds a new list from spec's entry set on every call; spec must be non-null, or entrySet
     * throws NullPointerException.
     */
    public List<Spec> getSpec() {
        return AppUtils.parseSpecs(spec.entrySet());
    }

    /**
     * Package-private and reached through CREATOR. Reads seven values in exactly the order
     * writeToParcel writes them, with availability as a byte where any non-zero value means true.
     */
    OfflineProductMoreInfo(Parcel in) {
        short_description = in.readString();
        description = in.readString();
        price = in.readInt();
        shop_name = in.readString();
        shop_info_url = in.readString();
        availability = in.readByte() != 0;
        base_product_name = in.readString();
    }

    public static final Creator<OfflineProductMoreInfo> CREATOR = new Creator<OfflineProductMoreInfo>() {
        @Override
        public OfflineProductMoreInfo createFromParcel(Parcel in) {
            return new OfflineProductMoreInfo(in);
        }

        @Override
        public OfflineProductMoreInfo[] newArray(int size) {
            return new OfflineProductMoreInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(short_description);
        dest.writeString(description);
        dest.writeInt(price);
        dest.writeString(shop_name);
        dest.writeString(shop_info_url);
        dest.writeByte((byte) (availability ? 1 : 0));
        dest.writeString(base_product_name);
    }

    /**
     * Unwraps the "result" member with the shared ApiClient.gson. A missing member gives null, and
     * a non-object input makes getAsJsonObject throw IllegalStateException.
     */
    public static class OfflineProductMoreInfoListDeserializer implements JsonDeserializer<ArrayList<OfflineProductMoreInfo>> {
        @Override
        public ArrayList<OfflineProductMoreInfo> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonElement je = json.getAsJsonObject().get("result");
            ArrayList<OfflineProductMoreInfo> o = ApiClient.gson.fromJson(je, type);
            return o;
        }
    }
}
