/*
 * Shows the information cards of one product: after the view exists, the chart, specifications and
 * review cards are gathered as children, and bindProduct hands the product to each of them. The
 * product is kept in the fragment's arguments under "base_product", so each onStart binds it again
 * to the current views. bindProduct also hides the specs and review sections when the product has
 * nothing for them.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ir.obverio.Fragments.BaseFragment;
import ir.obverio.R;
import ir.obverio.models.BaseProduct;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;
import ir.obverio.views.baseproductcard.BaseProductCardCallbacks;
import ir.obverio.views.baseproductcard.BaseProductChartCard;

import static android.view.View.GONE;

public class InfoFragment extends BaseFragment implements BaseProductCardCallbacks {

    @BindView(R.id.out_chart)
    BaseProductChartCard mChartView;
    @BindView(R.id.specTitle)
    TextView specTitle;
    @BindView(R.id.specifications)
    BaseProducrSpecifications mSpecifications;
    @BindView(R.id.review_text)
    TextView reviewText;
    @BindView(R.id.review_card)
    BaseProducetReviewCard mProducetReviewCard;
    /**
     * Filled only in onActivityCreated, so bindProduct must not run before that.
     */
    private BaseProductCardCallbacks[] children;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_baseproduct_info, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are bound first, because the children array built next would otherwise hold
        // nulls.
        ButterKnife.bind(this, getView());
        children = new BaseProductCardCallbacks[]{
                mChartView, mSpecifications, mProducetReviewCard
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // This is null until a product has been bound once; in that case the views keep their
        // layout defaults.
        BaseProduct baseProduct = getArguments().getParcelable("base_product");
        if (baseProduct != null)
            bindProduct(baseProduct);
    }

    @Override
    public final void bindProduct(BaseProduct baseProduct) {
        // Saving before binding lets onStart restore the same product after the view is rebuilt.
        getArguments().putParcelable("base_product", baseProduct);

        for (int i = 0; i < children.length; i++) {
            children[i].bindProduct(baseProduct);
        }
        if(!baseProduct.shouldShowSpecs()) {
            mSpecifications.setVisibility(GONE);
            specTitle.setVisibility(GONE);
        }
        if (baseProduct.getContents() == null) {
            reviewText.setVisibility(GONE);
            mProducetReviewCard.setVisibility(GONE);
        }
    }

    /**
     * Both callbacks do nothing here, so the stored product survives reset and is bound again on
     * the next onStart.
     */
    @Override
    public final void onProductChanged(BaseProduct baseProduct) {

    }

    @Override
    public final void reset() {

    }
}
