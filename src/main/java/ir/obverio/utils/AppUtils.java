package ir.obverio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    public static View inflateView(Context context, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layout, root, attachToRoot);
    }

    /** Whether the text's first strongly directional character is right-to-left. */
    public static boolean isRtl(String text) {
        for (int i = 0; i < text.length(); i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return true;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return false;
            }
        }
        return false;
    }

    /** Whether views of the context may still be used: not a finishing or destroyed activity. */
    public static boolean isContextValid(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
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
