/*
 * Models a listing summary that adds shop and location details to InstoreSend, parceling the
 * parent fields first and then its four strings in one fixed order. Its nested deserializer
 * unwraps a list of these from the "result" member of an API response.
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

public class InstoreBase extends InstoreSend implements Parcelable {
    String shop_info_url;
    String shop_name;
    String location_name;
    Date date_updated;
    String short_description;

    public InstoreBase() {
    }

    /**
     * Reads the four strings in the same order writeToParcel writes them after super; changing one
     * side without the other shifts every later field.
     */
    protected InstoreBase(Parcel in) {
        super(in);
        shop_info_url = in.readString();
        shop_name = in.readString();
        location_name = in.readString();
        short_description = in.readString();
    }

    public static final Creator<InstoreBase> CREATOR = new Creator<InstoreBase>() {
        @Override
        public InstoreBase createFromParcel(Parcel in) {
            return new InstoreBase(in);
        }

        @Override
        public InstoreBase[] newArray(int size) {
            return new InstoreBase[size];
        }
    };

    public Date getDate_updated() {
        return date_updated;
    }

    public String getShop_info_url() {
        return shop_info_url;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getLocation_name() {
        return location_name;
    }

    /**
     * Passes the int straight to the one-argument formatPrice overload, not the string-and-flag
     * form the parent uses, then adds the same toman suffix.
     */
    @Override
    public String getPriceText() {
        return AppUtils.formatPrice(price) + " تومان";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(shop_info_url);
        dest.writeString(shop_name);
        dest.writeString(location_name);
        dest.writeString(short_description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getShortDescription() {
        return short_description;
    }


    /**
     * Expects a JSON object whose "result" member holds the array. A non-object input makes
     * getAsJsonObject throw IllegalStateException, and a missing "result" yields null, since Gson
     * returns null for a null element.
     */
    public static class ListDeserializer implements JsonDeserializer<ArrayList<InstoreBase>> {
        @Override
        public ArrayList<InstoreBase> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            JsonObject j = json.getAsJsonObject();
            JsonElement je = j.get("result");
            ArrayList<InstoreBase> o = ApiClient.gson.fromJson(je, type);
            return o;
        }
    }
}
