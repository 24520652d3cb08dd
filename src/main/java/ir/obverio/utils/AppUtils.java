package ir.obverio.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import com.google.gson.JsonElement;

import ir.obverio.models.Spec;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import t6.PriceFormatter;

/** The app's shared helpers. */
public class AppUtils {

    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The colour that the context's theme gives the attribute. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static String formatPrice(int price) {
        return PriceFormatter.formatPrice(price);
    }

    /** A price given as text; grouped by thousands when grouped is true. */
    public static String formatPrice(String price, boolean grouped) {
        return grouped ? PriceFormatter.format(price) : price;
    }

    /** The rows of a spec table from a JSON object's entries; string values lose their quotes. */
    public static List<Spec> parseSpecs(Set<Map.Entry<String, JsonElement>> entries) {
        List<Spec> specs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : entries) {
            JsonElement value = entry.getValue();
            specs.add(new Spec(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        return specs;
    }
}
