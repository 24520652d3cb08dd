/*
 * Holds the price range layout's views as given by the inflating code: two price fields, the row
 * holding their texts and two unit labels.
 */
package app.core.binding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The price range fields' views (layout vg_search_filter_dialog_price_limit). */
public class PriceLimitBinding {
    public final RelativeLayout root;
    public final EditText priceFrom;
    public final LinearLayout priceLimitTexts;
    public final EditText priceTo;
    public final TextView unit;
    public final TextView unit2;

    /**
     * priceFrom and priceTo share a type; PriceTextWatcher tells them apart by identity with
     * priceFrom, so swapping them here swaps the minimum and maximum.
     */
    public PriceLimitBinding(RelativeLayout root, EditText priceFrom, LinearLayout priceLimitTexts, EditText priceTo,
            TextView unit, TextView unit2) {
        this.root = root;
        this.priceFrom = priceFrom;
        this.priceLimitTexts = priceLimitTexts;
        this.priceTo = priceTo;
        this.unit = unit;
        this.unit2 = unit2;
    }
}
