/*
 * Pair of from and to price fields backed by an index scale running from 0 to 470. Prices from 0
 * to 2,000,000,000 fall into six bands whose step grows tenfold from one band to the next, and
 * toPriceIndex and indexToPrice convert between a price and its index. setPriceRange turns two
 * prices into indexes and writes the indexes' prices back into the fields, where the
 * PriceTextWatcher instances added in initViews receive the changes. The Int getters parse the
 * field text instead of using the indexes.
 */
package ir.obverio.views.searchfilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ir.obverio.R;

import app.core.binding.PriceLimitBinding;
import app.core.view.filter.PriceTextWatcher;

public class PriceLimitView extends FrameLayout {
    public PriceLimitListener listener;
    public PriceLimitBinding binding;
    /**
     * Index 0 means no minimum and 471, one past the top of the scale, means no maximum. Both show
     * as empty text.
     */
    public int minPriceIndex = 0;
    public int maxPriceIndex = 471;

    public PriceLimitView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {
        // Inflated unattached and then added, so the layout root is this frame's only child; the
        // binding casts that root to RelativeLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.vg_search_filter_dialog_price_limit, this, false);
        addView(view);

        String missingId = "priceFrom";
        EditText priceFrom = (EditText) view.findViewById(R.id.price_from);
        if (priceFrom != null) {
            missingId = "priceLimitTexts";
            LinearLayout priceLimitParent = (LinearLayout) view.findViewById(R.id.price_limit_texts);
            if (priceLimitParent != null) {
                missingId = "priceTo";
                EditText priceTo = (EditText) view.findViewById(R.id.price_to);
                if (priceTo != null) {
                    missingId = "unit";
                    TextView unit = (TextView) view.findViewById(R.id.unit);
                    if (unit != null) {
                        missingId = "unit2";
                        TextView unit2 = (TextView) view.findViewById(R.id.unit2);
                        if (unit2 != null) {
                            binding = new PriceLimitBinding(
                                    (RelativeLayout) view,
                                    priceFrom,
                                    priceLimitParent,
                                    priceTo,
                                    unit,
                                    unit2);

                            binding.priceTo.addTextChangedListener(new PriceTextWatcher(this, binding.priceTo));
                            binding.priceFrom.addTextChangedListener(new PriceTextWatcher(this, binding.priceFrom));
                            return;
                        }
                    }
                }
            }
        }
        // missingId names the first absent view in the order priceFrom, priceLimitTexts, priceTo,
        // unit, unit2.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public String getMaxPrice() {
        if (maxPriceIndex == 471)
            return "";
        else
            return String.valueOf(indexToPrice(maxPriceIndex));
    }

    public int getMaxPriceInt() {
        // Reads the typed text, not maxPriceIndex, so the result can differ from getMaxPrice; it
        // is -1 when the field is empty or not a number.
        return (int) parsePrice(binding.priceTo);
    }

    public String getMinPrice() {
        if (minPriceIndex == 0)
            return "";
        else
            return String.valueOf(indexToPrice(minPriceIndex));
    }

    public int getMinPriceInt() {
        return (int) parsePrice(binding.priceFrom);
    }

    public void setListener(PriceLimitListener l) {
        listener = l;
    }

    public interface PriceLimitListener {
        void onPriceLimitChanged();
    }

    public PriceLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PriceLimitView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initViews();
    }

    public final long parsePrice(EditText editText) {
        long price = -1;
        try {
            // Every U+066B character is removed before parsing; any other non-digit, or an empty
            // field, makes parsing fail and leaves -1 after the stack trace is printed.
            price = Long.parseLong(editText.getText().toString().replaceAll("\u066b", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    // Maps a price to its slider index, or -1 when the price is outside the supported ranges.
    public int toPriceIndex(long price) {

        // Each band is shifted so that its first price lands on the band's first index; for
        // example, 100,000 gives (100,000 + 900,000) / 10,000 = 100 and 990,000 gives 189. Prices
        // inside a band round down to the step below, and prices in the gaps, such as 99,500,
        // return -1.
        if (price >= 0 && price <= 99000)
            return (int) ((price) / 1000);
        if (price >= 100000 && price <= 990000)
            return (int) ((price + 900000) / 10000);
        if (price >= 1000000 && price <= 9900000)
            return (int) ((price + 18000000) / 100000);
        if (price >= 10000000 && price <= 99000000)
            return (int) ((price + 270000000) / 1000000);
        if (price >= 100000000 && price <= 990000000)
            return (int) ((price + 3600000000L) / 10000000);
        if (price >= 1000000000 && price <= 2000000000)
            return (int) ((price + 45000000000L) / 100000000);
        return -1;
    }

    public void setPriceRange(long min, long max) {
        // A bound of -1 means none: the index goes to 0 for the minimum and 471 for the maximum.
        minPriceIndex = (min == -1) ? 0 : toPriceIndex(min);
        // A price outside every band yields index -1, which getMinPrice and getMaxPrice turn into
        // "0" because indexToPrice returns 0 for it.
        maxPriceIndex = (max == -1) ? 471 : toPriceIndex(max);
        // setText fires the TextWatchers attached in initViews for both fields.
        binding.priceFrom.setText(getMinPrice());
        binding.priceTo.setText(getMaxPrice());
    }

    // Maps a slider index back to its price; 0 for indexes outside the table.
    public int indexToPrice(int index) {

        final int secondUnit = 100, thirdUnit = 190, forthUnit = 280, fifthUnit = 370, sixthUnit = 460;
        int result = 0;

        // Band bases: index 100 is 100,000, 190 is 1,000,000, 280 is 10,000,000, 370 is
        // 100,000,000 and 460 is 1,000,000,000; for example, index 195 gives 1,000,000 + 5 ×
        // 100,000 = 1,500,000.
        if (index >= 0 && index < 100) {
            result = index * 1000 + 0;
        } else if (index >= 100 && index <= 189) {

            result = 100000 + (index - secondUnit) * 10000;

        } else if (index >= 190 && index <= 279) {

            result = 1000000 + (index - thirdUnit) * 100000;

        } else if (index >= 280 && index <= 369) {

            result = 10000000 + (index - forthUnit) * 1000000;

        } else if (index >= 370 && index <= 459) {

            result = 100000000 + (index - fifthUnit) * 10000000;

        } else if (index >= 460 && index <= 470) {

            // The top band ends at index 470, which maps to 2,000,000,000 and still fits in an
            // int.
            result = 1000000000 + (index - sixthUnit) * 100000000;

        }

        return result;
    }
}
