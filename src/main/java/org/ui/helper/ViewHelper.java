/*
 * Both helpers use absolute sides: text goes to the right whatever the layout direction, and
 * styleView zeroes left and right padding while keeping top and bottom.
 */
package org.ui.helper;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/** Shared look of the form fields: right-to-left text, and no extra padding around an input. */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void styleText(TextView textView) {
        textView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        textView.setTextDirection(View.TEXT_DIRECTION_RTL);
    }

    public static void styleView(View view) {
        view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
    }
}
