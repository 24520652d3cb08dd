/*
 * Renders a card that lists a product's structural specifications, grouped by header, with
 * optional limits on headers and on specs per header read from XML attributes. The constructor
 * inflates the card layout, throws if any required child view is missing, and fixes the limits.
 * bind runs once and adds one inflated key/value row per rendered spec to the row container. It
 * hides the closing divider of each header unless limited mode finds content that was cut off.
 * Tapping the rows or the show-more area opens the specifications fragment for the bound product.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.core.databinding.SpecificationsCardBinding;
import app.core.screens.baseproduct.info.SpecificationsFragment;

import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.HeaderSpec;
import ir.obverio.models.Spec;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.ForegroundRelativeLayout;

import java.util.List;

public class BaseProducrSpecifications extends CardView implements BaseProductCard2 {

    /**
     * Set by bind and passed to the specifications fragment on click, so it is null until bind has
     * run.
     */
    public BaseProduct product;
    /**
     * Guards bind so rows are added only once; a later call, even with another product, returns
     * without changing anything.
     */
    public boolean bound = false;

    /**
     * Integer.MAX_VALUE means no limit, so Math.min in bind simply uses the list size.
     */
    public final int maxHeaders;
    public final int maxSpecsPerHeader;
    public final boolean limitedMode;

    public SpecificationsCardBinding binding;

    public BaseProducrSpecifications(Context context) {
        this(context, null);
    }

    public BaseProducrSpecifications(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProducrSpecifications(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view, which the binding casts to LinearLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.specifications_card, this, false);
        addView(root);

        ForegroundRelativeLayout frlShowMoreContainer = root.findViewById(R.id.frlShowMoreContainer);
        if (frlShowMoreContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("frlShowMoreContainer"));
        }
        LinearLayout llProductSpecificationContainer = root.findViewById(R.id.llProductSpecificationContainer);
        if (llProductSpecificationContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llProductSpecificationContainer"));
        }
        TextView tvProductSpecificationTitle = root.findViewById(R.id.tvProductSpecificationTitle);
        if (tvProductSpecificationTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvProductSpecificationTitle"));
        }
        binding = new SpecificationsCardBinding((LinearLayout) root, frlShowMoreContainer,
                llProductSpecificationContainer, tvProductSpecificationTitle);

        // Styleable index 0 is limited mode, 1 is max headers and 2 is max specs per header;
        // without attributes every limit is off.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BaseProducrSpecifications, 0, 0);
            maxHeaders = typedArray.getInt(1, Integer.MAX_VALUE);
            maxSpecsPerHeader = typedArray.getInt(2, Integer.MAX_VALUE);
            limitedMode = typedArray.getBoolean(0, false);
            typedArray.recycle();
        } else {
            maxHeaders = Integer.MAX_VALUE;
            maxSpecsPerHeader = Integer.MAX_VALUE;
            limitedMode = false;
        }

    }

    @Override
    public void bind(BaseProduct p) {
        if (bound)
            return;
        bound = true;
        this.product = p;

        int rowIndex = 0;
        // Renders min(header count, maxHeaders) headers; for example, 5 headers with maxHeaders 3
        // renders headers 0 to 2.
        for (int i = 0; i < Math.min(product.getStructural_specs().getHeaders().size(), maxHeaders); i++) {
            List<Spec> specs = ((HeaderSpec) product.getStructural_specs().getHeaders().get(i)).getSpecsList();
            for (int j = 0; j < Math.min(specs.size(), maxSpecsPerHeader); j++) {
                String key = specs.get(j).getKey();
                String value = specs.get(j).getValue();
                // Marks the final rendered row of this header; 6 specs with maxSpecsPerHeader 4
                // gives last at j == 3.
                boolean last = j == Math.min(specs.size(), maxSpecsPerHeader) - 1;
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getContext())
                        .inflate(R.layout.specification_row, binding.llProductSpecificationContainer, false);
                View hr = linearLayout.findViewById(R.id.divider);
                if (hr == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("divider"));
                }

                TextView tvKey = linearLayout.findViewById(R.id.key);
                if (tvKey == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("key"));
                }

                TextView tvValue = linearLayout.findViewById(R.id.value);
                if (tvValue == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat("value"));
                }

                // The first row of each header gets an 8dp top margin on its key text, replacing
                // the inflated layout params, to space the groups apart.
                if (j == 0) {
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams
                            (LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, (int) AppUtils.dpToPx(8.0F), 0, 0);
                    tvKey.setLayoutParams(lp);
                }
                if (last) {
                    // the divider stays when some headers or specs were cut off by the limits
                    boolean show = false;
                    // Truncation is checked over all headers, not only the rendered ones, so one
                    // over-long header keeps the divider on the last row of every header.
                    if (limitedMode) {
                        List headers = product.getStructural_specs().getHeaders();
                        for (Object header : headers) {
                            if (((HeaderSpec) header).getSpecsList().size() > maxSpecsPerHeader) {
                                show = true;
                            }
                        }
                        if (headers.size() > maxHeaders) {
                            show = true;
                        }
                    }

                    // A header with one rendered spec keeps its divider because j is 0; otherwise
                    // the divider goes unless truncation was found.
                    if (!show && j != 0) {
                        hr.setVisibility(GONE);
                    }
                }

                // Surrounding whitespace is trimmed from key and value before display.
                tvKey.setText(key.trim());
                tvValue.setText(value.trim());

                // Rows are inserted at a running index, so each header's rows follow the rows
                // added for earlier headers.
                binding.llProductSpecificationContainer.addView(linearLayout, rowIndex++);
            }
        }

        // The show-more area is made visible on every bind, whether or not a limit cut anything.
        binding.frlShowMoreContainer.setVisibility(VISIBLE);

        // Both the row container and the show-more area lead to the same fragment.
        binding.llProductSpecificationContainer.setOnClickListener(this::onCardClick);
        binding.frlShowMoreContainer.setOnClickListener(this::onCardClick);
    }

    /**
     * Casts the view's context to BaseActivity, so the card must live in such an activity.
     */
    public final void onCardClick(View view) {
        ((BaseActivity) getContext())
                .openFragment(SpecificationsFragment.newInstance(product));
    }


}
