/*
 * Static helpers shared by the screens. They cover pixel and theme lookups, inflation, text
 * direction, digit conversion between Latin and Persian forms, price and number formatting, URL
 * resolution against the API base, context checks before touching views, the keyboard, analytics,
 * notification settings and small dialogs. Almost all of them are stateless. appContext, set by
 * init, is the only mutable field, and context() falls back to App's context when init has not
 * run.
 */
package ir.obverio.utils;

import android.app.Activity;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import app.config.AppConfig;
import ir.obverio.R;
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
        // Scales by the system display density and rounds to the nearest pixel. At density 2.75,
        // 8dp gives 22px and 3dp gives 8 (8.25 rounded).
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /** The colour that the context's theme gives the attribute. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveRefs true follows references to the final value. value.data is a colour only when
        // the attribute ends at a plain colour, not at a colour-list resource.
        context.getTheme().resolveAttribute(attr, value, true);
        return value.data;
    }

    public static View inflateView(Context context, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layout, root, attachToRoot);
    }

    /** Whether the text's first strongly directional character is right-to-left. */
    public static boolean isRtl(String text) {
        // Scans from the start and stops at the first strong character. Neutral characters such as
        // spaces, punctuation and digits are skipped, so "12 abc" returns false at 'a', and text
        // with no strong character also returns false.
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
        // An activity is valid while it is neither finishing nor destroyed. Any other non-null
        // context, such as the application's, is always valid.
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
        // With grouped false the text is returned unchanged.
        return grouped ? PriceFormatter.format(price) : price;
    }

    /** The rows of a spec table from a JSON object's entries; string values lose their quotes. */
    public static List<Spec> parseSpecs(Set<Map.Entry<String, JsonElement>> entries) {
        List<Spec> specs = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : entries) {
            JsonElement value = entry.getValue();
            // getAsString drops a primitive's JSON quotes, so a string value appears without them.
            // Objects, arrays and JSON null keep their JSON text; a null value becomes "null".
            // Rows follow the entry set's iteration order.
            specs.add(new Spec(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString()));
        }
        return specs;
    }
    /** A number written in the digits of the app's locale. */
    public static String formatNumber(long number) {
        return PriceFormatter.formatDigits(String.valueOf(number));
    }

    /** Inflates the layout without a parent. */
    public static View inflate(Context context, int layout) {
        // With no parent, the root view's layout_ attributes are not turned into LayoutParams
        // until the view is added to a parent.
        return LayoutInflater.from(context).inflate(layout, null, false);
    }

    public static void logEvent(String name) {
        // Sends no parameter bundle; the overload further down sends parameters as strings.
        analytics.Analytics.logEvent(name, null);
    }

    // home and category screens

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static View inflate(Context context, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(context).inflate(layout, root, attachToRoot);
    }

    /** Whether a network connection is up. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The colours a pull-to-refresh spinner turns through: the theme's accent and primary. */
    public static int[] getRefreshColors(Context context) {
        // Accent comes first, then primary; the spinner cycles through the array in order.
        return new int[]{ContextCompat.getColor(context, R.color.colorAccent), ContextCompat.getColor(context, R.color.colorPrimary)};
    }

    public static void log(String message) {
        Log.d("Obverio", message);
    }

    /** The grey an image or tile shows before its content. */
    public static int getPlaceholderColor() {
        // Parses the hex string on every call.
        return Color.parseColor("#EEEEEE");
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean isValidImageView(ImageView imageView) {
        return imageView != null && isContextValid(imageView.getContext());
    }

    /** An image path from the API as a full URL: relative paths are under the API's address. */
    public static String getImageUrl(String image) {
        if (image == null || image.startsWith("http://") || image.startsWith("https://"))
            return image;
        // Null, http and https values pass through unchanged. Anything else gets exactly one slash
        // between base and path, so "img/a.jpg" and "/img/a.jpg" both become base plus
        // "/img/a.jpg" when the base has no trailing slash.
        return AppConfig.baseUrl() + (image.startsWith("/") ? "" : "/") + image;
    }

    /** Black text on a light background colour, white on a dark one (or when the colour is unreadable). */
    public static int getTextColorForBackground(String backgroundColor) {
        try {
            int color = Color.parseColor(backgroundColor);
            // Weights the channels by perceived brightness on a 0 to 1 scale. "#FFCC00" gives
            // (0.299*255 + 0.587*204)/255 ≈ 0.77, so black text; "#3366CC" gives about 0.39, so
            // white.
            double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
            return luminance > 0.5 ? Color.BLACK : Color.WHITE;
        } catch (RuntimeException e) {
            return Color.WHITE;
        }
    }

    /** An image address the server gave: protocol-relative or site-relative ones get the API's base. */
    public static String resolveImageUrl(String url) {
        if (url == null || url.isEmpty()) return url;
        if (url.startsWith("//")) return "https:" + url;
        // Trailing slashes are trimmed from the base first, so a base ending in "/" plus "/a.png"
        // gives a single slash between them.
        if (url.startsWith("/")) return app.config.AppConfig.getBaseUrl().replaceAll("/+$", "") + url;
        return url;
    }

    public static String resolveUrl(String url) {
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
        // A context that is not an activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK
        // is needed for startActivity to accept the intent.
        if (!(context instanceof Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Records that the user followed a link out of the app. */
    public static void onLinkClicked(Context context) {
        logEvent("link_clicked");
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

    private static Context appContext;

    /** Keeps the application context for the helpers that need one. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    private static Context context() {
        // Falls back to App's context when init has not been called.
        return appContext != null ? appContext : ir.obverio.App.getContext();
    }

    /**
     * In both tables a character's index equals its digit value, which normalizeDigits uses to map
     * the character back to '0' plus that index.
     */
    private static final String PERSIAN_DIGITS = "\u06f0\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9";
    private static final String ARABIC_DIGITS = "\u0660\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669";

    /** The text with Persian and Arabic digits written as 0-9. */
    public static String normalizeDigits(String text) {
        if (text == null)
            return null;
        StringBuilder builder = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            int persian = PERSIAN_DIGITS.indexOf(c);
            int arabic = ARABIC_DIGITS.indexOf(c);
            builder.append(persian >= 0 ? (char) ('0' + persian) : arabic >= 0 ? (char) ('0' + arabic) : c);
        }
        return builder.toString();
    }

    /** A number (e.g. a phone number) for display: digits in Persian. */
    public static String formatNumber(String number) {
        return localizeDigits(number);
    }

    /** A mobile number: 11 digits beginning with 09 (in any digit script). */
    public static boolean isValidPhoneNumber(String phoneNumber) {
        // Digits are normalized before matching. "09123456789" passes, while "+989123456789" or a
        // number containing spaces fails the pattern.
        return phoneNumber != null && normalizeDigits(phoneNumber).matches("09[0-9]{9}");
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /** A mobile number for display: 0912 345 6789, digits in Persian. */
    public static String formatPhoneNumber(String phoneNumber) {
        // Only an 11-character result is split 4-3-4, so "09123456789" becomes "0912 345 6789";
        // other lengths are shown as they are. U+202A and U+202C wrap the text in a left-to-right
        // embedding, so the groups keep their order inside right-to-left text.
        String digits = normalizeDigits(phoneNumber);
        if (digits.length() == 11)
            digits = digits.substring(0, 4) + " " + digits.substring(4, 7) + " " + digits.substring(7);
        return "\u202a" + localizeDigits(digits) + "\u202c";
    }

    public static void showKeyboard(View view) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT asks for the keyboard without forcing it.
        if (manager != null)
            manager.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity) {
        if (activity == null)
            return;
        // The focused view supplies the window token; with no focused view, nothing is hidden.
        View view = activity.getCurrentFocus();
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && manager != null)
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Shows the sign-in dialog with the message; the listener hears the sign-in's results. */
    public static void showDialog(androidx.fragment.app.FragmentManager fragmentManager, String message,
                                  ir.obverio.listeners.AuthListener listener) {
        // The dialog gets the message and listener before it is shown; after show, the fragment
        // manager holds it under the "AuthenticateDialog" tag.
        ir.obverio.dialogs.ModalDialog.newInstance(message).setListener(listener)
                .show(fragmentManager, "AuthenticateDialog");
    }

    /** The signed-in user as JSON, for the web pages; null when signed out. */
    public static String getUserInfo(Context context) {
        ir.obverio.models.ObverioUser user = ir.obverio.data.managers.UserSession.getUser();
        // Serialized with the plain ApiClient.gson, so the JSON keys are the model's field names,
        // such as first_name.
        return user == null ? null : ir.obverio.network.ApiClient.gson.toJson(user);
    }

    public static String getDeviceId() {
        // Goes through context(), so it works before init by way of App's context.
        return android.provider.Settings.Secure.getString(context().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
    }

    public static String getAppVersion(Context context) {
        try {
            // Returns null when the package lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Copies the notification settings (Pref, written by the settings screen) to the keys that the
     * notification builder reads (Hawk, string resources is_notification_viber and
     * is_notification_alert).
     */
    public static void updateNotificationPrefs(Context context) {
        // Pref.b reads a boolean with false as the default. The keys are the text of the two
        // string resources, so the settings screen and this method must use the same resources.
        com.orhanobut.hawk.Hawk.put("is_notification_viber",
                com.tramsun.libs.prefcompat.Pref.b(context.getString(ir.obverio.R.string.vibrate_notif_key), false));
        com.orhanobut.hawk.Hawk.put("is_notification_alert",
                com.tramsun.libs.prefcompat.Pref.b(context.getString(ir.obverio.R.string.sound_notif_key), false));
    }

    /** Applies the notification settings to the app's notification channels (Android 8+). */
    public static void applyNotificationPrefs(Context context) {
        // Notification channels exist only from API 26, so older versions return with nothing
        // changed.
        if (android.os.Build.VERSION.SDK_INT < 26)
            return;
        android.app.NotificationManager manager = (android.app.NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null)
            return;
        // Only vibration is applied. It is read from Hawk, so updateNotificationPrefs must run
        // first for the latest settings to show.
        boolean vibrate = com.orhanobut.hawk.Hawk.get("is_notification_viber", false);
        for (android.app.NotificationChannel channel : manager.getNotificationChannels()) {
            channel.enableVibration(vibrate);
            // Calling createNotificationChannel with an existing channel's id updates that channel
            // instead of adding a new one.
            manager.createNotificationChannel(channel);
        }
    }

    /** Loads the signed-in user again from the server and stores it (Hawk "obverio_user"). */
    public static void refreshUser(Context context) {
        ir.obverio.network.ApiClient.service.getUser().enqueue(new ir.obverio.network.ApiCallback<ir.obverio.models.ObverioUser>() {
            @Override
            public void onSuccess(ir.obverio.models.ObverioUser user, retrofit2.Response<ir.obverio.models.ObverioUser> response) {
                // A null body leaves the stored user as it was. Failures end in ApiCallback's
                // empty onError and are ignored.
                if (user != null)
                    com.orhanobut.hawk.Hawk.put(ir.obverio.data.managers.UserSession.KEY_USER, user);
            }
        });
    }

    public static String formatDigits(String number) {
        return PriceFormatter.formatDigits(number);
    }

    public static String toImageUrl(String url) {
        return resolveImageUrl(url);
    }

    /** Closes the dialogs the screen shows (e.g. a shop's info) before it leaves for a page. */
    public static void dismissPopups(Context context) {
        if (!(context instanceof androidx.fragment.app.FragmentActivity)) return;
        // Only DialogFragments directly in the activity's support fragment manager are dismissed,
        // not those nested in child fragments. Allowing state loss avoids an exception after the
        // state has been saved.
        for (androidx.fragment.app.Fragment f : ((androidx.fragment.app.FragmentActivity) context).getSupportFragmentManager().getFragments())
            if (f instanceof androidx.fragment.app.DialogFragment)
                ((androidx.fragment.app.DialogFragment) f).dismissAllowingStateLoss();
    }

    /** Sends an analytics event with its parameters. */
    public static void logEvent(String name, android.util.Pair<String, ?>[] params) {
        android.os.Bundle bundle = new android.os.Bundle();
        for (android.util.Pair<String, ?> param : params)
            bundle.putString(param.first, String.valueOf(param.second));
        analytics.Analytics.logEvent(name, bundle);
    }

    /**
     * Shows a message (e.g. that a feature needs signing in). The listener is for a sign-in offered
     * with the message (the profile screens' sign-in dialog); this plain message offers none.
     */
    public static void showMessageDialog(androidx.fragment.app.FragmentManager fragmentManager, String message,
                                         ir.obverio.listeners.AuthListener listener) {
        MessageDialog dialog = new MessageDialog();
        android.os.Bundle args = new android.os.Bundle();
        // The message travels in the arguments bundle, so the dialog can rebuild its text after
        // the system re-creates it.
        args.putString("message", message);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "MessageDialog");
    }

    /** The message dialog of showMessageDialog. */
    public static class MessageDialog extends androidx.fragment.app.DialogFragment {
        @Override
        public android.app.Dialog onCreateDialog(android.os.Bundle savedInstanceState) {
            // requireArguments throws if the dialog was created without arguments. The OK button
            // has no click listener, so it only closes the dialog.
            return new androidx.appcompat.app.AlertDialog.Builder(requireContext())
                    .setMessage(requireArguments().getString("message"))
                    .setPositiveButton(android.R.string.ok, null)
                    .create();
        }
    }

    /** Gives a text button of a card the app's button look. */
    public static void styleButton(android.widget.TextView button) {
        button.setBackgroundResource(ir.obverio.R.drawable.button_others_comment);
        button.setGravity(android.view.Gravity.CENTER);
    }

    // in-store panel (instore branch)

    /** A number in the digits of the app's locale; grouped by thousands when grouped is true. */
    public static String formatNumber(String number, boolean grouped) {
        try {
            // Formats with the default locale's digits and separators. For example, "1250000" with
            // grouped true gives "1,250,000" under an English locale.
            java.text.NumberFormat format = java.text.NumberFormat.getIntegerInstance(java.util.Locale.getDefault());
            format.setGroupingUsed(grouped);
            return format.format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            // Text that is not a whole number, is out of long's range or is null makes parseLong
            // throw, so it is returned unchanged.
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
        // start marks the first index after the prefix, so only text is coloured.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the suffix appended next from taking the colour.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(new android.text.style.ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(context, colorRes)),
                start, builder.length(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder.append(suffix);
    }

    /** Dates as the in-store panel shows them. */
    public static final java.text.DateFormat DateFormatter = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm", java.util.Locale.US);
}
