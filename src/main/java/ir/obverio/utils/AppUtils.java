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

    // product page (product branch)

    public static android.util.DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static View inflate(Context context, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layout, root, attachToRoot);
    }

    public static View inflate(Context context, int layout) {
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    /** An image address the server gave: protocol-relative or site-relative ones get the API's base. */
    public static String resolveImageUrl(String url) {
        if (url == null || url.isEmpty()) return url;
        if (url.startsWith("//")) return "https:" + url;
        if (url.startsWith("/")) return app.config.AppConfig.getBaseUrl().replaceAll("/+$", "") + url;
        return url;
    }

    public static String resolveUrl(String url) {
        return resolveImageUrl(url);
    }

    public static String getImageUrl(String url) {
        return resolveImageUrl(url);
    }

    /** Whether an image may be loaded into the view: its screen is still alive. */
    public static boolean canLoadImage(android.widget.ImageView imageView) {
        return imageView != null && isContextValid(imageView.getContext());
    }

    /** Opens a page the server gave in the browser. */
    public static void openUrl(Context context, String url) {
        if (url == null) return;
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(resolveUrl(url)));
        if (!(context instanceof Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Records that the user followed a link out of the app. */
    public static void onLinkClicked(Context context) {
        logEvent("link_clicked");
    }

    public static void logEvent(String name) {
        analytics.Analytics.logEvent(name, null);
    }

    /** Digits 0-9 written as Persian digits. */
    public static String localizeDigits(String text) {
        if (text == null) return null;
        StringBuilder out = new StringBuilder(text.length());
        for (char c : text.toCharArray())
            out.append(c >= '0' && c <= '9' ? (char) ('\u06F0' + (c - '0')) : c);
        return out.toString();
    }

    public static String toPersianDigits(String text) {
        return localizeDigits(text);
    }

    public static CharSequence formatText(String text) {
        return localizeDigits(text);
    }

    /** The device's model and Android version, as the site's pages are told. */
    public static String getDeviceInfo(Context context) {
        return android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL + "; Android " + android.os.Build.VERSION.RELEASE;
    }

    // in-store panel (instore branch)

    /** A number in the digits of the app's locale; grouped by thousands when grouped is true. */
    public static String formatNumber(String number, boolean grouped) {
        try {
            java.text.NumberFormat format = java.text.NumberFormat.getIntegerInstance(java.util.Locale.getDefault());
            format.setGroupingUsed(grouped);
            return format.format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** The digits of a formatted number as 0-9, without grouping marks: "1,250,000" gives "1250000". */
    public static String stripNumberFormat(String number) {
        StringBuilder digits = new StringBuilder();
        for (char c : number.toCharArray())
            if (Character.isDigit(c)) digits.append(Character.forDigit(Character.digit(c, 10), 10));
        return digits.toString();
    }

    /** prefix + text + suffix, the text in the colour resource. */
    public static CharSequence buildColoredText(Context context, String prefix, String text, String suffix, int colorRes) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(prefix);
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)),
                start, builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(suffix);
    }

    /** Dates as the in-store panel shows them. */
    public static final java.text.DateFormat DateFormatter = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", java.util.Locale.US);

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        View view = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
