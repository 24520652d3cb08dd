/*
 * Full-page reviews section: fill adds an unlimited review card to the container and then binds it
 * to the product passed in through newInstance.
 */
package app.core.screens.baseproduct.info;

import android.widget.LinearLayout;

import ir.obverio.models.BaseProduct;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;

/** All reviews of a product (the card without a limit). */
public class ReviewsFragment extends ProductSectionFragment {

    public static ReviewsFragment newInstance(BaseProduct product) {
        return withProduct(new ReviewsFragment(), product);
    }

    @Override
    protected void fill(LinearLayout container) {
        BaseProducetReviewCard reviews = new BaseProducetReviewCard(getContext());
        container.addView(reviews);
        reviews.bind(product);
    }
}
