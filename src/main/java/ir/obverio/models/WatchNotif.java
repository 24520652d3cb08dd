/*
 * Records one watch-list change for a product as an ORMLite table row: old and current price and
 * availability, a date, and references to the Product and BaseProduct. ListDeserializer unwraps a
 * list from the results field of a JSON response. getChangeState sorts each change into one of the
 * five int constants. getShopName and getBpNameEllipsized wrap names in SpannableStrings that can
 * be bolded with PriceFormatter's span.
 */
package ir.obverio.models;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import ir.obverio.network.GsonProvider;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import t6.PriceFormatter;

@DatabaseTable(tableName = "WatchNotif")
public class WatchNotif{
    public static final int PRICE_DECREASED = 0;
    public static final int PRICE_INCREASED = 1;
    public static final int BECAME_UNAVAILABLE = 2;
    public static final int BECAME_AVAILABLE= 3;
    public static final int STAYED_UNAVAILABLE = 4;

    @DatabaseField
    public int status;

    /**
     * Assigned by the database on insert, not by this code.
     */
    @DatabaseField(generatedId = true)
    public long id;

    /**
     * On create, ORMLite also inserts the referenced row if it has no id yet; on query it loads
     * that row, but only one level deep, so its own foreign fields are not refreshed.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    public Product product;

    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    public BaseProduct base_product;

    @DatabaseField
    public int old_price;

    @DatabaseField
    public int current_price;

    @DatabaseField
    public boolean old_availability;

    @DatabaseField
    public boolean current_availability;

    /**
     * Stored as epoch milliseconds in a long column.
     */
    @DatabaseField(dataType = DataType.DATE_LONG)
    public Date date;

    /**
     * These four fields lack DatabaseField, so ORMLite neither stores nor loads them; they hold
     * only what Gson or other code sets.
     */
    private String timeago;
    private String icon;
    private String title;
    private String description;



    public CharSequence getTitle() {
        return title;
    }

    public String getIconUri() {
        return icon;
    }

    public CharSequence getTime() {
        return timeago;
    }

    public CharSequence getPriceDetails() {
        return description;
    }

    public CharSequence getShopName(boolean bold) {
        SpannableString stringToDraw = new SpannableString(product.getShop_name());
        if (bold) {
            stringToDraw.setSpan(PriceFormatter.boldSpan, 0, stringToDraw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringToDraw;
    }

    public CharSequence getBpNameEllipsized(int max_length, boolean bold) {

        CharSequence charSequence = base_product.getName1().toString();
        StyleSpan span = PriceFormatter.boldSpan;
        CharSequence finalCharSequence;
        // Names at or over max_length are cut so the result is exactly max_length characters: with
        // max_length 10, a 12-character name becomes its first 7 characters plus "...". max_length
        // must be at least 3.
        if (charSequence.length() >= max_length) {
            finalCharSequence = charSequence.subSequence(0, max_length - 3) + "...";
        } else {
            finalCharSequence = charSequence;
        }
        SpannableString stringToDraw;
        stringToDraw = new SpannableString(finalCharSequence);
        if (bold) {
            stringToDraw.setSpan(PriceFormatter.boldSpan, 0, stringToDraw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return stringToDraw;
    }

    public static class ListDeserializer implements JsonDeserializer<List<WatchNotif>> {
        @Override
        public List<WatchNotif> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            JsonElement elem = json.getAsJsonObject().get("results");
            // Parses only the contents of results, with the target list type, so the other fields
            // of the surrounding object are ignored.
            return GsonProvider.gson.fromJson(elem, typeOfT);
        }
    }

    public WatchNotif() {

    }

    public int getChangeState() {
        // A zero price counts as unavailable even when the availability flag is true.
        boolean isAvailable = current_availability && current_price != 0;
        boolean wasAvailable = old_availability;
        boolean priceDecreased = current_price < old_price;
        if (wasAvailable) {
            if (isAvailable) {
                // Equal prices are not a decrease: old 100 and current 100 give PRICE_INCREASED,
                // while current 80 gives PRICE_DECREASED.
                return priceDecreased ? PRICE_DECREASED : PRICE_INCREASED;
            } else {
                return BECAME_UNAVAILABLE;
            }
        } else {
            if (isAvailable) {
                return BECAME_AVAILABLE;
            } else {
                return STAYED_UNAVAILABLE;
            }
        }
    }

    @Override
    public String toString() {
        return "WatchPushData{" +
                "base_product=" + base_product.getName1() +
                ", product=" + product.getName1() +
                ", old_price=" + old_price +
                ", date=" + date +
                '}';
    }
}
