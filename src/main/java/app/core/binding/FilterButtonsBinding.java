/*
 * Holds the order and refine strip's ten views, all passed in by the inflating code; no lookup or
 * null check happens here.
 */
package app.core.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The order and refine strip's views (layout filter_buttons). */
public class FilterButtonsBinding {
    public final FrameLayout root;
    public final View bottomShadow;
    public final RelativeLayout content;
    public final View divider;
    public final TextView fbOrderText;
    public final TextView fbRefineText;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final Button orderBtn;
    public final Button refineBtn;

    /**
     * Same-typed neighbours (the two texts, the two icons, the two buttons) can be swapped in a
     * call and still compile, wiring order and refine to each other's views.
     */
    public FilterButtonsBinding(FrameLayout root, View bottomShadow, RelativeLayout content, View divider,
            TextView fbOrderText, TextView fbRefineText, ImageView iconLeft, ImageView iconRight, Button orderBtn,
            Button refineBtn) {
        this.root = root;
        this.bottomShadow = bottomShadow;
        this.content = content;
        this.divider = divider;
        this.fbOrderText = fbOrderText;
        this.fbRefineText = fbRefineText;
        this.iconLeft = iconLeft;
        this.iconRight = iconRight;
        this.orderBtn = orderBtn;
        this.refineBtn = refineBtn;
    }
}
