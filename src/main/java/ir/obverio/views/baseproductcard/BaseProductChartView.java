/*
 * Inflates the chart layout into the card and binds its chart container and its title text. It
 * keeps the bound product so that a click on the title opens BaseProductDetailChartFragment for it
 * through BottomNavHomeActivity. A chart view built elsewhere is handed in through
 * setPriceChartView. The chart is detached from any previous parent and placed first in the
 * container.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;

import app.core.databinding.BaseProductChartBinding;
import app.core.ui.baseproduct.chart.BaseProductDetailChartFragment;
import app.core.util.ViewUtils;
import app.core.views.product.ProductView;

/**
 * Card that hosts the price chart of a base product
 * and opens the chart details when its title is clicked.
 */

public class BaseProductChartView extends CardView implements ProductView {
    public static final String TAG = BaseProductChartView.class.getSimpleName();
    public final BaseProductChartBinding binding;
    public BaseProduct product;

    public BaseProductChartView(Context context) {
        this(context, null);
    }

    public BaseProductChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with attachToRoot false and then added by hand, so the layout's root is a child
        // of the card and can be cast to LinearLayout for the binding.
        View view = LayoutInflater.from(context).inflate(R.layout.base_product_chart, this, false);
        addView(view);
        LinearLayout fourteenDaysChartContainer = view.findViewById(R.id.llChartContainer);
        // Each required view is checked here, so a layout missing an ID fails at construction with
        // that ID in the message.
        if (fourteenDaysChartContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llChartContainer"));
        }
        TextView tvChangesOfListPrice = view.findViewById(R.id.tvChangesOfListPrice);
        if (tvChangesOfListPrice == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvChangesOfListPrice"));
        }

        binding = new BaseProductChartBinding((LinearLayout) view, fourteenDaysChartContainer, tvChangesOfListPrice);

        // Zero elevation removes the card's shadow.
        this.setCardElevation(0);
        binding.tvChangesOfListPrice.setOnClickListener(this::onChartClicked);
    }

    /**
     * Does nothing until bind has stored a product. The context must be a BottomNavHomeActivity,
     * or the cast throws ClassCastException.
     */
    public final void onChartClicked(View view) {
        if (this.product != null)
            ((BottomNavHomeActivity) (getContext())).openFragment(
                    BaseProductDetailChartFragment.newInstance(this.product)
            );
    }

    public void setPriceChartView(View chart) {
        // Returns when the container already holds two or more children, so repeated calls do not
        // keep adding charts.
        if (this.binding.llChartContainer.getChildCount() > 1)
            return;

        LinearLayout.LayoutParams chartViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin12dp = (int) ViewUtils.dpToPx(12);
        chartViewParams.setMargins(margin12dp, margin12dp, margin12dp, 0);
        // A view can have only one parent, so the chart is first removed from its old one;
        // otherwise addView throws IllegalStateException.
        if (chart.getParent() != null) {
            chart.getParent().toString();
            ((ViewGroup) chart.getParent()).removeView(chart);
        }
        // Index 0 puts the chart above the container's existing children.
        this.binding.llChartContainer.addView(chart, 0);

    }

    @Override
    public void bind(BaseProduct product) {
        // Only stores the product; the chart itself arrives through setPriceChartView.
        this.product = product;
    }

}
