/*
 * Fills a container with key and value rows from the product's structural specs, header by header.
 * The rows are capped at maxHeaders headers and maxSpecsPerHeader rows per header. The limits come
 * from XML attributes, or default to one header with two specs when the view is built in code.
 * bind does its work once. After that, a tap on the rows or on the show-more area opens
 * SpecificationsFragment for the stored product.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Spec;
import ir.obverio.views.ForegroundRelativeLayout;

import java.util.List;

import app.core.databinding.BaseProductSpecificationsBinding;
import app.core.navigation.ProductNavigator;
import app.core.ui.baseproduct.detail.SpecificationsFragment;
import app.core.util.ViewUtils;
import app.core.views.product.ProductView;

/**
 * This class show a list of specifications headers and its specs to user.
 */

public class BaseProductSpecificationsView extends LinearLayout implements ProductView {

    public BaseProductSpecificationsBinding binding;

    public BaseProduct product;
    public boolean bound = false;
    public final int maxHeaders;
    public final int maxSpecsPerHeader;
    /**
     * When false, the divider under each header's last row is hidden even if rows were cut, unless
     * that row is the header's only row.
     */
    public final boolean limitEnabled;

    public BaseProductSpecificationsView(Context context) {
        this(context, null);
    }

    public BaseProductSpecificationsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductSpecificationsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.base_product_specifications_layout, this);
        ForegroundRelativeLayout frlShowMoreContainer = findViewById(R.id.frlShowMoreContainer);
        if (frlShowMoreContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("frlShowMoreContainer"));
        }
        LinearLayout llProductSpecificationContainer = findViewById(R.id.llProductSpecificationContainer);
        if (llProductSpecificationContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llProductSpecificationContainer"));
        }
        TextView tvProductSpecificationTitle = findViewById(R.id.tvProductSpecificationTitle);
        if (tvProductSpecificationTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvProductSpecificationTitle"));
        }

        this.binding = new BaseProductSpecificationsBinding(this, frlShowMoreContainer, llProductSpecificationContainer, tvProductSpecificationTitle);

        // Load attributes
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(
                    attrs, R.styleable.BaseProducrSpecifications, 0, 0);
            // Indexes 1 and 2 hold the caps, defaulting to Integer.MAX_VALUE, which means no cap.
            // Index 0 holds the limit flag.
            this.maxHeaders = a.getInt(1, Integer.MAX_VALUE);
            this.maxSpecsPerHeader = a.getInt(2, Integer.MAX_VALUE);
            this.limitEnabled = a.getBoolean(0, false);
            a.recycle();
        } else {
            // Built from code, the view shows a short preview: one header, two specs, with limits
            // on.
            this.maxHeaders = 1;
            this.maxSpecsPerHeader = 2;
            this.limitEnabled = true;
        }

        this.setOrientation(VERTICAL);

        // Padding is 12 dp on both sides and 24 dp on top.
        this.setPadding((int) ViewUtils.dpToPx(12), (int) ViewUtils.dpToPx(24), (int) ViewUtils.dpToPx(12), 0);
        setBackgroundResource(R.color.background);
    }

    @Override
    public void bind(BaseProduct product) {
        if (bound) return;
        bound = true;
        this.product = product;

        // Header count is the smaller of the real count and maxHeaders. For example, 5 headers
        // with a cap of 1 gives 1.
        for (int i = 0, headersSize = Math.min(this.product.getStructural_specs().getHeaders().size(), this.maxHeaders); i < headersSize; i++) {
            List<Spec> specs = this.product.getStructural_specs().getHeaders().get(i).getSpecsList();

            // In the same way, each header adds at most maxSpecsPerHeader rows.
            for (int j = 0, specsSize = Math.min(specs.size(), this.maxSpecsPerHeader); j < specsSize; j++) {
                String spec = specs.get(j).getKey();
                String title = specs.get(j).getValue();
                boolean lastSpecOfSection = j == specsSize - 1;

                // Inflated with the container as parent but not attached, so its layout params
                // suit the container; addView below attaches it.
                LinearLayout tableText = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.specification_table_text, binding.llProductSpecificationContainer, false);

                View specTableDivider = tableText.findViewById(R.id.divider);
                if (specTableDivider == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("divider"));
                }
                TextView key = tableText.findViewById(R.id.key);
                if (key == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("key"));
                }
                TextView value = tableText.findViewById(R.id.value);
                if (value == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("value"));
                }

                // The first row of each header replaces the key's layout params to give it an 8 dp
                // top margin.
                if (j == 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int) ViewUtils.dpToPx(8), 0, 0);
                    key.setLayoutParams(lp);
                }

                // The divider is hidden only when nothing was cut and this row is not also the
                // first. For example, with caps 1 and 2 and a header of 5 specs, hasMoreSpecs is
                // true and the divider stays.
                if (lastSpecOfSection) {
                    // True when some specs or headers are left out by the limits
                    boolean hasMoreSpecs = limitEnabled && (this.product.getStructural_specs().getHeaders().stream()
                                    .anyMatch(h -> h.getSpecsList().size() > maxSpecsPerHeader)
                            || this.product.getStructural_specs().getHeaders().size() > this.maxHeaders);
                    if (!hasMoreSpecs && j != 0)
                        specTableDivider.setVisibility(GONE);
                }

                // Both texts are trimmed, so a null key or value throws NullPointerException here.
                key.setText(spec.trim());
                value.setText(title.trim());

                // j restarts at 0 in each header, so each header's rows go to the top in their own
                // order. With headers A and B of two rows each, the result is B0, B1, A0, A1.
                binding.llProductSpecificationContainer.addView(tableText, j);
            }
        }

        // Both the rows and the show-more area open the full list.
        binding.llProductSpecificationContainer.setOnClickListener(this::onShowMoreClicked);
        binding.frlShowMoreContainer.setOnClickListener(this::onShowMoreClicked);
    }

    /**
     * The context must implement ProductNavigator for this cast.
     */
    public final void onShowMoreClicked(View view) {
        ((ProductNavigator) this.getContext()).openFragment(SpecificationsFragment.newInstance(this.product));
    }

}
