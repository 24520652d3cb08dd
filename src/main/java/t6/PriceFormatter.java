/*
 * Static helpers for showing numbers: price grouping, locale digits and dp conversion, plus shared
 * span objects for marking text.
 */
package t6;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/** Prices and digits as the app shows them, the spans that mark them, and dp sizes. */
public final class PriceFormatter {

    /**
     * Each span is one shared object; setting the same span twice on a Spannable moves it, so one
     * text can carry each span at one range only.
     */
    public static final StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
    public static final StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
    /** Marks the searched words in a product's name. */
    public static final ForegroundColorSpan highlightSpan = new ForegroundColorSpan(getDefaultColor());

    private PriceFormatter() {
    }

    /** 1250000 gives "1,250,000". */
    public static String formatPrice(long price) {
        return new DecimalFormat("#,###").format(price);
    }

    /** A price typed or sent as text, grouped by thousands; text that is not a number stays as it is. */
    public static String format(String price) {
        if (price == null) return null;
        // Commas are stripped first, so "1,250,000" parses back to 1250000 and is regrouped, while
        // "12a" fails to parse and comes back unchanged.
        String digits = price.replace(",", "").trim();
        try {
            return formatPrice(Long.parseLong(digits));
        } catch (NumberFormatException e) {
            return price;
        }
    }

    /** A number written in the digits of the app's locale. */
    public static String formatDigits(String number) {
        try {
            // A null or non-numeric input makes parseLong throw NumberFormatException, so the
            // input itself is returned.
            return NumberFormat.getIntegerInstance(Locale.getDefault()).format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** The colour of the price chart's line and of the highlighted text. */
    public static int getDefaultColor() {
        return Color.parseColor("#1E88E5");
    }

    public static float dpToPx(float dp) {
        // Uses the system density rather than a context's: at density 2.0, 16 dp gives 32 px.
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dp(float dp) {
        return dpToPx(dp);
    }

    public static DisplayMetrics displayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
