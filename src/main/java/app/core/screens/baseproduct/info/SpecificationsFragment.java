/*
 * Full-page specifications section: fill adds an unlimited specifications card to the container,
 * then binds it to the product passed in through newInstance.
 */
package app.core.screens.baseproduct.info;

import android.widget.LinearLayout;

import ir.obverio.models.BaseProduct;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;

/** All specifications of a product (the card without limits). */
public class SpecificationsFragment extends ProductSectionFragment {

    public static SpecificationsFragment newInstance(BaseProduct product) {
        return withProduct(new SpecificationsFragment(), product);
    }

    @Override
    protected void fill(LinearLayout container) {
        BaseProducrSpecifications specifications = new BaseProducrSpecifications(getContext());
        container.addView(specifications);
        specifications.bind(product);
    }
}
