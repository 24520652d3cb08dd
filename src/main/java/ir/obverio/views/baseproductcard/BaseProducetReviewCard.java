/*
 * Shows a product's reviews as a vertical list inside a card, optionally capped by a maximum count
 * read from the layout attributes. The constructor builds an empty vertical container. bind fills
 * it once with a header, one row per shown review, and a footer row when the reviews exceed the
 * cap. Tapping a review row opens its content URL, while the header arrow and the footer both open
 * the product detail fragment. Whether a cap is set decides both the header title's visibility and
 * whether any "more" controls appear.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ir.obverio.Fragments.baseproduct.detail.ProductDetailFragmentFactory;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.ProductReview;
import ir.obverio.utils.AppUtils;
import ir.obverio.utils.GlideRequests;

import java.util.ArrayList;

public class BaseProducetReviewCard extends CardView implements BaseProductCard2 {
    BaseProduct product;
    LinearLayout container;
    /**
     * Set by the first bind call; any later call returns at once, so the card's contents are built
     * only once per instance.
     */
    boolean bound = false;
    // Integer.MAX_VALUE when no limit is given in the layout attributes
    private final int maxVisible;

    public BaseProducetReviewCard(Context context) {
        this(context, null);
    }

    public BaseProducetReviewCard(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        if (attrs != null) {
            TypedArray arr =
                    getContext().obtainStyledAttributes(
                            attrs, R.styleable.BaseProducetReviewCard, 0, 0);
            try {
                // Reads the styleable's first attribute; recycling in finally returns the
                // TypedArray even if reading throws.
                maxVisible = arr.getInt(0, Integer.MAX_VALUE);
            } finally {
                arr.recycle();
            }
        } else maxVisible = Integer.MAX_VALUE;

        // Every row that bind adds goes into this one container, which is the card's only direct
        // child.
        container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );
        container.setLayoutParams(layoutParams);
        addView(container);
    }

    @Override
    public void bind(BaseProduct baseProduct) {
        if (bound)
            return;
        bound = true;
        product = baseProduct;
        // With no review list the card stays empty, but bound is already true, so a later bind
        // with reviews is ignored.
        if (product.getContents() == null)
            return;
        // Inflating with attachToRoot true adds the header to the container and returns the
        // container itself, so the lookups below search the whole container.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.product_details_parts_header, container, true);
        TextView textView = header.findViewById(R.id.titleOfHeader);
        View divider = header.findViewById(R.id.dividHeader);
        ImageButton viewmore = header.findViewById(R.id.moreArrow);
        if (!hasMoreReviews())
            viewmore.setVisibility(GONE);
        // Without a cap the title and divider are hidden. The arrow is hidden too, because
        // hasMoreReviews is always false when no cap is set.
        if (maxVisible == Integer.MAX_VALUE) {
            divider.setVisibility(GONE);
            textView.setVisibility(GONE);
        }
        textView.setText("نقد و بررسی");

        viewmore.setOnClickListener(onMoreClickListener);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        final ArrayList<ProductReview> contents = product.getContents();
        // Example: a cap of 3 with 5 reviews shows 3 rows; with no cap, all 5 appear.
        final int count = Math.min(maxVisible, contents.size());
        for (int i = 0; i < count; i++) {
            final ProductReview wait = contents.get(i);
            ViewGroup view = (ViewGroup) inflater.inflate(R.layout.product_review_layout, container, false);
            // wait is a fresh final variable on each pass, so each row's lambda captures its own
            // review.
            view.setOnClickListener(v -> onReviewClicked(wait, v));
            ImageView _image = view.findViewById(R.id.image);
            TextView textView1 = view.findViewById(R.id.textView);
            // The image is loaded only when canLoadImage allows it. A load exception is printed
            // and the row still gets its title.
            if (AppUtils.canLoadImage(_image)) {
                try {
                    final GlideRequests requests = (GlideRequests) Glide.with(getContext());
                    requests.load(AppUtils.resolveImageUrl(wait.getPublisher_logo()))
                            .apply(((RequestOptions) new RequestOptions().placeholder((Drawable) null)).fitCenter())
                            .into(_image);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            textView1.setText(wait.getTitle());
            // Rows are appended in list order after the header, and the footer below comes last.
            container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Example: a cap of 3 with 5 reviews adds a footer whose label includes the total 5. The
        // footer opens the same fragment as the header arrow.
        if (hasMoreReviews()) {
            View item =
                    LayoutInflater.from(getContext())
                            .inflate(R.layout.baseproduct_shop_view_more, container, true);
            final TextView text = item.findViewById(R.id.text);
            item.findViewById(R.id.divider).setVisibility(GONE);
            text.setText(AppUtils.formatText("نمایش تمام " + product.getContents().size() + " نقد"));
            text.setTextColor(getResources().getColor(R.color.primary_dark));
            item.setOnClickListener(onMoreClickListener);

        }
        setCardElevation(0f);
    }

    /**
     * Shared by the header arrow and the footer. It casts the context to BaseActivity, so the card
     * must live in such an activity.
     */
    private View.OnClickListener onMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((BaseActivity) getContext()).showFragment(ProductDetailFragmentFactory.create(BaseProducetReviewCard.this.product));
        }
    };

    private void onReviewClicked(ProductReview review, View v) {
        AppUtils.openUrl(getContext(), review.getContent_url());
    }

    /**
     * Returns false whenever no cap is set; otherwise true only if the count exceeds the cap, so 4
     * reviews with a cap of 4 gives false. It reads product, so it must run after bind sets that
     * field.
     */
    private boolean hasMoreReviews() {
        return maxVisible != Integer.MAX_VALUE && product.getContents().size() > maxVisible;
    }

    @Override
    public void unbind() {

    }
}
