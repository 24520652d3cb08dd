/*
 * Lists a product's reviews as inflated rows. Each row shows a publisher logo and a title and
 * opens the review's content URL when tapped. The number of rows is capped by maxReviews, which is
 * read from XML or left unlimited when the card is built in code. When the product has more
 * reviews than a finite cap, a show-more row shows the total and opens ReviewsFragment. bind does
 * its work only once per card, and hasMoreReviews depends on the product that bind stores.
 */
package ir.obverio.views.baseproductcard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import h.d.a.k_2;
import h.d.a.p.n.g_2;
import h.d.a.t.e;

import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.ProductReview;
import ir.obverio.views.ForegroundRelativeLayout;

import java.util.ArrayList;

import app.core.databinding.BaseProductReviewCardBinding;
import app.core.image.loader.ImageLoader;
import app.core.navigation.ProductNavigator;
import app.core.ui.baseproduct.detail.ReviewsFragment;
import app.core.util.ImageRequest;
import app.core.util.ViewUtils;
import app.core.views.product.ProductView;

public class BaseProductReviewCard extends LinearLayout implements ProductView {

    /**
     * Used as the top and right padding of the first row and as the right padding of later rows.
     */
    public final int sidePadding = (int) ViewUtils.dpToPx(12);
    /**
     * Used as the top padding of later rows and as the card's initial bottom padding.
     */
    public final int verticalPadding = (int) ViewUtils.dpToPx(16);
    /**
     * Integer.MAX_VALUE means no cap, which also keeps hasMoreReviews false.
     */
    public final int maxReviews;
    public final BaseProductReviewCardBinding binding;
    /**
     * Set by the first bind call, so later calls leave the rows already added untouched.
     */
    public boolean bound = false;
    public BaseProduct product;
    /**
     * The context must implement ProductNavigator for this cast.
     */
    public final View.OnClickListener showAllListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ((ProductNavigator) (getContext()))
                    .openFragment(ReviewsFragment.newInstance(product));
        }
    };

    public BaseProductReviewCard(Context context) {
        this(context, null);
    }

    public BaseProductReviewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseProductReviewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated directly into this LinearLayout, so findViewById searches the inflated views.
        LayoutInflater.from(context).inflate(R.layout.base_product_review_card, this);
        ForegroundRelativeLayout frlShowMoreContainer = findViewById(R.id.frlShowMoreContainer);
        if (frlShowMoreContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("frlShowMoreContainer"));
        }
        LinearLayout llReviewContainer = findViewById(R.id.llReviewContainer);
        if (llReviewContainer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("llReviewContainer"));
        }
        TextView tvReviewTitle = findViewById(R.id.tvReviewTitle);
        if (tvReviewTitle == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvReviewTitle"));
        }
        TextView tvShowMoreReview = findViewById(R.id.tvShowMoreReview);
        if (tvShowMoreReview == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("tvShowMoreReview"));
        }

        this.binding = new BaseProductReviewCardBinding(this, frlShowMoreContainer, llReviewContainer, tvReviewTitle, tvShowMoreReview);

        if (attrs != null) {
            // Styleable index 0 holds the review cap. recycle in finally releases the TypedArray
            // even if reading fails.
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BaseProducetReviewCard, 0, 0);
            try {
                this.maxReviews = a.getInt(0, Integer.MAX_VALUE);
            } finally {
                a.recycle();
            }
        } else {
            // Built from code, the card shows every review, hides its title and gets a white
            // background.
            this.maxReviews = Integer.MAX_VALUE;
            this.binding.tvReviewTitle.setVisibility(GONE);
            setBackgroundResource(R.color.white);
        }

        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPadding(0, 0, 0, verticalPadding);
    }

    public final boolean hasMoreReviews() {
        // True only when a finite cap is exceeded. For example, a cap of 3 with 5 reviews gives
        // true, while an unlimited cap never does.
        return maxReviews != Integer.MAX_VALUE && product.getContents().size() > maxReviews;
    }

    @Override
    public void bind(BaseProduct product) {
        if (bound) return;
        bound = true;
        this.product = product;

        // A product without a review list leaves the card empty but still marks it bound.
        if (this.product.getContents() == null)
            return;

        ArrayList<ProductReview> reviews = this.product.getContents();
        // Adds at most maxReviews rows. For example, a cap of 3 with 2 reviews adds 2.
        for (int i = 0, contentsSize = Math.min(maxReviews, reviews.size()); i < contentsSize; i++) {
            ProductReview review = reviews.get(i);
            // Inflated without a parent, so the row can be configured before it is added.
            ConstraintLayout reviewView = (ConstraintLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.product_review_view, null, false);
            ImageView image = reviewView.findViewById(R.id.image);
            if (image == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("image"));
            }
            TextView textView = reviewView.findViewById(R.id.textView);
            if (textView == null) {
                throw new NullPointerException("Missing required view with ID: ".concat("textView"));
            }

            reviewView.setOnClickListener(v -> ViewUtils.openUrl(getContext(), review.getContent_url()));
            // The logo is skipped when ViewUtils.canLoadImage rejects the image view. A failure
            // while loading is only printed, so one bad logo does not stop the loop.
            if (ViewUtils.canLoadImage(image)) {
                try {
                    k_2 requestManager = ImageLoader.with(getContext());
                    g_2 logoUrl = ViewUtils.toGlideUrl(review.getPublisher_logo());
                    ((ImageRequest) requestManager.c().a((Object) logoUrl)).applyOptions(((e) new e().a((Drawable) null)).d()).a(image);
                } catch (Exception e0) {
                    e0.printStackTrace();
                }
            }
            textView.setText(review.getTitle());

            // The first row built gets 24 dp of bottom padding unless a show-more row follows.
            // Later rows get top padding instead.
            int bottom = hasMoreReviews() ? 0 : (int) ViewUtils.dpToPx(24);
            if (i == 0)
                reviewView.setPadding(0, sidePadding, sidePadding, bottom);
            else
                reviewView.setPadding(0, verticalPadding, sidePadding, 0);

            // Each row is inserted at index 0, so rows appear in reverse list order and the first
            // review, with its bottom padding, ends up lowest.
            binding.llReviewContainer.addView(reviewView, 0);
        }

        // With more reviews, the show-more row shows the full count with digits converted by
        // ViewUtils.toPersianDigits. Otherwise the card's bottom padding grows to 28 dp.
        if (hasMoreReviews()) {
            int size = this.product.getContents().size();
            binding.frlShowMoreContainer.setVisibility(VISIBLE);
            binding.tvShowMoreReview.setText(ViewUtils.toPersianDigits("\u0646\u0645\u0627\u06cc\u0634 \u062a\u0645\u0627\u0645 " + size + " \u0646\u0642\u062f"));
            binding.frlShowMoreContainer.setOnClickListener(showAllListener);
        } else
            setPadding(0, 0, 0, (int) ViewUtils.dpToPx(28));
    }

}
