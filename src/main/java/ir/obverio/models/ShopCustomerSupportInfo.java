/*
 * Groups a shop's support details: a schedule, extra text, phone numbers, emails, badges and
 * online support. The SerializedName annotations map the server's snake_case keys onto the
 * camel-case fields. Everything travels in a Parcel in one fixed order on both sides. The three
 * lists are written as typed lists, and the online support entry is written as a nested
 * Parcelable.
 */
package ir.obverio.models;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ShopCustomerSupportInfo implements Parcelable {

    private final String schedule;

    @SerializedName("more_info")
    private final String moreInfo;

    @SerializedName(value = "phones")
    private final ArrayList<ShopPhone> shopPhones;

    @SerializedName(value = "emails")
    private final ArrayList<ShopEmail> shopEmails;

    @SerializedName(value = "badges")
    private final ArrayList<ShopBadge> shopBadges;

    @SerializedName(value = "online_support")
    private final ShopOnlineSupport shopOnlineSupport;

    /**
     * Reads in the order writeToParcel writes: schedule, moreInfo, phones, emails, badges, then
     * online support. Each list is rebuilt with its element type's CREATOR.
     */
    public ShopCustomerSupportInfo(Parcel in) {
        schedule = in.readString();
        moreInfo = in.readString();
        shopPhones = in.createTypedArrayList(ShopPhone.CREATOR);
        shopEmails = in.createTypedArrayList(ShopEmail.CREATOR);
        shopBadges = in.createTypedArrayList(ShopBadge.CREATOR);
        // The ShopOnlineSupport class loader lets the nested object be rebuilt as its own type.
        shopOnlineSupport = in.readParcelable(ShopOnlineSupport.class.getClassLoader());
    }

    public static final Creator<ShopCustomerSupportInfo> CREATOR = new Creator<ShopCustomerSupportInfo>() {
        @Override
        public ShopCustomerSupportInfo createFromParcel(Parcel in) {
            return new ShopCustomerSupportInfo(in);
        }

        @Override
        public ShopCustomerSupportInfo[] newArray(int size) {
            return new ShopCustomerSupportInfo[size];
        }
    };

    public String getSchedule() {
        return schedule;
    }

    public ArrayList<ShopBadge> getShopBadges() {
        return shopBadges;
    }

    public ArrayList<ShopEmail> getShopEmails() {
        return shopEmails;
    }

    public ShopOnlineSupport getShopOnlineSupport() {
        return shopOnlineSupport;
    }

    public ArrayList<ShopPhone> getShopPhones() {
        return shopPhones;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        // Lists print through their elements' own toString, so each email appears as "emails:
        // {email: ... is_active: ...}", and null fields print as "null".
        return String.format(
                "customer_support_info{" +
                        ", schedule='%s'" +
                        ", more_info='%s'" +
                        ", phones='%s'" +
                        ", badges='%s'" +
                        ", emails='%s'" +
                        ", online_support='%s'" +
                        '}',
                schedule, moreInfo, shopPhones, shopBadges, shopEmails, shopOnlineSupport
        );
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(schedule);
        dest.writeString(moreInfo);
        // writeTypedList calls each element's own writeToParcel, so every element class must keep
        // its write order in step with its Parcel constructor.
        dest.writeTypedList(shopPhones);
        dest.writeTypedList(shopEmails);
        dest.writeTypedList(shopBadges);
        dest.writeParcelable(shopOnlineSupport, flags);
    }

    public static class ListDeserializer implements JsonDeserializer<List<Category>> {

        @Override
        public List<Category> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Returns the root's "results" member parsed as typeOfT by the shared Gson. A root
            // that is not a JSON object makes getAsJsonObject throw IllegalStateException.
            JsonElement result = json.getAsJsonObject().get("results");
            return GsonProvider.gson.fromJson(result, typeOfT);
        }
    }
}
