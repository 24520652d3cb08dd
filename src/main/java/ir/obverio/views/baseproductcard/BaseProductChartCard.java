/*
 * Shows a product's price chart in a card and opens the price-history screen when its heading text
 * is tapped. The constructor inflates the card, checks its two required child views, removes the
 * elevation and wires the click. bind runs once: it builds a PriceChartView for the product and
 * puts it at the top of the chart container. Taps before bind do nothing because no product is set
 * yet.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.databinding.ChartCardBinding;

import ir.obverio.Fragments.baseproduct.price_history.PriceChartView;
import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.utils.AppUtils;

public class BaseProductChartCard extends CardView implements BaseProductCard2 {
    public final ChartCardBinding binding;
    /**
     * Keeps bind to one run, so a second call cannot add a second chart.
     */
    public boolean bound = false;
    public BaseProduct product;

    public BaseProductChartCard(Context context) {
        this(context, null);
    }

    public BaseProductChartCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductChartCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.chart_card, this, false);
        addView(root);

        LinearLayout llChartContainer = root.findViewById(R.id.llChartContainer);
        if (llChartContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llChartContainer"));
        }
        TextView tvChangesOfListPrice = root.findViewById(R.id.tvChangesOfListPrice);
        if (tvChangesOfListPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvChangesOfListPrice"));
        }
        binding = new ChartCardBinding((LinearLayout) root, llChartContainer, tvChangesOfListPrice);

        // Zero elevation, so the card casts no shadow.
        setCardElevation(0);
        // Wired before any product exists, which is why onCardClick checks product for null.
        binding.tvChangesOfListPrice.setOnClickListener(this::onCardClick);
    }

    @Override
    public void bind(BaseProduct p) {
        if (bound)
            return;
        bound = true;
        product = p;


        PriceChartView chartContainer
                = new PriceChartView(getContext(), product);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = (int) AppUtils.dpToPx(12.0F);
        lp.setMargins(margin, margin, margin, 0);
        // Index 0 puts the chart before any children the inflated container already holds.
        binding.llChartContainer.addView(chartContainer, 0);


    }

    public final void onCardClick(View view) {
        // Ignores taps that come before bind.
        if (product != null) {
            ((BaseActivity) getContext())
                    .openFragment(PriceHistoryFragment.newInstance(product));
        }
    }
}
