/*
 * Passes the given truncation mode straight to the StaticLayout builder's setEllipsize.
 */
package app.webview.location;

import android.text.StaticLayout;
import android.text.TextUtils;

public final class EllipsizeHelper {

    public static void setEllipsize(StaticLayout.Builder builder, TextUtils.TruncateAt at) {
        builder.setEllipsize(at);
    }

}
