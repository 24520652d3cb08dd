/*
 * Base seller row that gives itself full-width, wrap-content layout params when built, so a parent
 * adding it without params still sizes it to the list's width.
 */
package app.core.views.cards.shop;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

/** A seller row of the product page's seller cards (the tutorial points at its shop icon). */
public class ShopItemLayout extends ConstraintLayout {

    public ShopItemLayout(Context context) {
        super(context);
        setLayoutParams(new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
