/*
 * Edits a price range through two text fields, with each end also stored as an index on a stepped
 * scale. setPrices converts prices to indices with priceToIndex, then writes the formatted prices
 * back into the fields through getMinPrice and getMaxPrice, which use indexToPrice. getMinPriceInt
 * and getMaxPriceInt instead parse whatever text the fields hold. Each band of the scale covers
 * one power of ten in 90 steps (the first has 100), so prices stay evenly spaced on a logarithmic
 * scale.
 */
package ir.obverio.Fragments.search.views;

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

import app.core.databinding.PriceLimitViewBinding;
import app.core.ui.search.widgets.PriceTextWatcher;
import app.core.utils.CommonUtils;

/**
 * Two editable price fields, "from" and "to", backed by a slider-style index from 0 to 470. Index
 * 0 means no minimum and 471, past the top, means no maximum.
 */
public class PriceLimitView extends FrameLayout {
    public PriceChangeListener listener;
    /**
     * Default open ends: no lower limit and no upper limit.
     */
    public int minPriceIndex = 0;
    public int maxPriceIndex = 471;
    public PriceLimitViewBinding binding;

    public PriceLimitView(Context context) {
        super(context);
        initViews();
    }

    public final void initViews() {

        View view = LayoutInflater.from(getContext()).inflate(2131493104, this, false);
        addView(view);
        String missingId = "priceFrom";
        EditText priceFrom = view.findViewById(R.id.priceFrom);
        if(priceFrom != null) {
            missingId = "priceLimitTexts";
            LinearLayout priceLimitTexts = view.findViewById(R.id.priceLimitTexts);
            if(priceLimitTexts != null) {
                missingId = "priceTo";
                EditText priceTo = view.findViewById(R.id.priceTo);
                if(priceTo != null) {
                    missingId = "unit";
                    TextView unit = view.findViewById(R.id.unit);
                    if(unit != null) {
                        missingId = "unit2";
                        TextView unit2 = view.findViewById(R.id.unit2);
                        if(unit2 != null) {
                            // The layout root must be a RelativeLayout for this cast to succeed.
                            binding = new PriceLimitViewBinding((RelativeLayout) view, priceFrom, priceLimitTexts, priceTo, unit, unit2);

                            // Watchers are attached only after binding is assigned, because they
                            // receive this view and may read it.
                            binding.priceTo.addTextChangedListener(new PriceTextWatcher(this, binding.priceTo));
                            binding.priceFrom.addTextChangedListener(new PriceTextWatcher(this, binding.priceFrom));
                            return;
                        }
                    }
                }
            }
        }
        // Reached when any required view is missing, so initViews never leaves binding null
        // without throwing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public int getMaxPriceInt() {
        // An empty or unparsable field gives -1. A value beyond int range wraps when cast.
        return (int) parsePrice(binding.priceTo);
    }

    public int getMinPriceInt() {
        return (int) parsePrice(binding.priceFrom);
    }

    public String getMinPrice() {
        // Returning an empty string at the open end leaves the field blank instead of showing 0.
        if (minPriceIndex == 0) return "";
        return CommonUtils.formatPrice((long) indexToPrice(minPriceIndex));
    }

    public String getMaxPrice() {
        if (maxPriceIndex == 471) return "";
        return CommonUtils.formatPrice((long) indexToPrice(maxPriceIndex));
    }

    public void setListener(PriceChangeListener listener) {
        this.listener = listener;
    }

    public void setPrices(long minPrice, long maxPrice) {
        // -1 means unset and maps to the open ends 0 and 471. A price outside every band also
        // gives -1 from priceToIndex.
        minPriceIndex = minPrice == -1 ? 0 : priceToIndex(minPrice);
        maxPriceIndex = maxPrice == -1 ? 471 : priceToIndex(maxPrice);
        // An upper price outside every band falls back to the open end 471.
        if (maxPriceIndex == -1) maxPriceIndex = 471;
        // setText notifies the PriceTextWatcher attached to each field.
        binding.priceFrom.setText(getMinPrice());
        binding.priceTo.setText(getMaxPrice());
    }

    public PriceLimitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PriceLimitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final long parsePrice(EditText editText) {
        long price = -1;
        try {
            // Strips the ٫ character before parsing. Any other non-digit, including an empty
            // field, throws and leaves -1.
            price = Long.parseLong(editText.getText().toString().replaceAll("٫", ""));
        } catch (Exception e) {
            // The failure is only logged, and the caller sees -1.
            e.printStackTrace();
        }
        return price;
    }

    /**
     * Example: 250,000 falls in the second band, so (250,000 + 900,000) / 10,000 = 115, and
     * indexToPrice(115) gives 250,000 again. Each offset makes the band's lowest price land on its
     * starting index, for example (1,000,000 + 18,000,000) / 100,000 = 190. Integer division drops
     * any part below the band's step, so 1,234 maps to 1.
     */
    public int priceToIndex(long price) {
        int index = 0;
        //0 -> 0,                    0-99    1k
        //100 -> 100k,            100-189   10k
        //190 -> 1M,              190-279   100k
        //280 -> 10M,             280-369   1M
        //370 -> 100M,            370-459   10M
        //460 -> 1B               460-470   100M
        if (price >= 0 && price <= 99000) {
            index = (int) (price / 1000);
        } else if (price >= 100000 && price <= 990000) {
            index = (int) ((price + 900000) / 10000);
        } else if (price >= 1000000 && price <= 9900000) {
            index = (int) ((price + 18000000) / 100000);
        } else if (price >= 10000000 && price <= 99000000) {
            index = (int) ((price + 270000000) / 1000000);
        } else if (price >= 100000000 && price <= 990000000) {
            index = (int) ((price + 3600000000L) / 10000000);
        } else if (price >= 1000000000 && price <= 2000000000) {
            index = (int) ((price + 45000000000L) / 100000000);
        } else {
            // Negative prices, prices above 2,000,000,000 and prices in the gaps between bands,
            // such as 99,500, all give -1.
            return -1;
        }
        return index;
    }

    /**
     * Inverse of priceToIndex for indices 0 to 470. The top index gives 1,000,000,000 +
     * 100,000,000 × 10 = 2,000,000,000, which still fits in an int.
     */
    public int indexToPrice(int index) {
        //0 -> 0,                    0-99    1k
        //100 -> 100k,            100-189   10k
        //190 -> 1M,              190-279   100k
        //280 -> 10M,             280-369   1M
        //370 -> 100M,            370-459   10M
        //460 -> 1B               460-470   100M

        if (index >= 0 && index < 100) {
            return index * 1_000;
        } else if (index >= 100 && index <= 189) {
            return 100_000 + 10_000 * (index - 100);
        } else if (index >= 190 && index <= 279) {
            return 1_000_000 + 100_000 * (index - 190);
        } else if (index >= 280 && index <= 369) {
            return 10_000_000 + 1_000_000 * (index - 280);
        } else if (index >= 370 && index <= 459) {
            return 100_000_000 + 10_000_000 * (index - 370);
        } else if (index >= 460 && index <= 470) {
            return 1_000_000_000 + 100_000_000 * (index - 460);
        }
        // Any index outside 0 to 470, including the open end 471, gives 0. getMaxPrice checks for
        // 471 before calling this.
        return 0;
    }

    public interface PriceChangeListener {
    }
}
