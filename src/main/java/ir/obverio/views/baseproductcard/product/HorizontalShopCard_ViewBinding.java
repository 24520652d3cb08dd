/*
 * Connects a HorizontalShopCard to the views of its inflated layout and can clear that link again.
 * The constructor looks up every bound id in the source view, assigns each one to the card's
 * package-visible fields, and attaches click listeners that call the card's handlers. The
 * clickable views are kept in fields so unbind can detach their listeners. unbind may run only
 * once, and after it the card's view fields are null.
 */
package ir.obverio.views.baseproductcard.product;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class HorizontalShopCard_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, so null marks the bindings as already released.
     */
    private HorizontalShopCard target;

    /**
     * Kept only so unbind can remove the listeners set on these views.
     */
    private View shopNameView;
    private View ratingResultView;
    private View shopLLView;

    public HorizontalShopCard_ViewBinding(HorizontalShopCard target, View source) {
        this.target = target;
        // Holds each clickable view between finding it and attaching its listener.
        View view;

        // Each lookup requires the id to exist in source; the quoted text names the field in the
        // error raised when it does not.
        target.nameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'nameContainer'", LinearLayout.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
        target.online_buy = Utils.findRequiredViewAsType(source, R.id.online_buy, "field 'online_buy'", TextView.class);
        // The shop name is both a field and a click target, so the view is found once, cast to
        // TextView and then given a listener.
        target.shopName = Utils.castView(view = Utils.findRequiredView(source, R.id.shop_name, "field 'shopName' and method 'goToShopFragment'"), R.id.shop_name, "field 'shopName'", TextView.class);
        shopNameView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling the card's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goToShopFragment();
            }
        });
        target.shopLocation = Utils.findRequiredViewAsType(source, R.id.shopLocation, "field 'shopLocation'", TextView.class);
        target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
        target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
        target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
        target.reviewCount = Utils.findRequiredViewAsType(source, R.id.reviewCount, "field 'reviewCount'", TextView.class);
        target.satisfactionPercent = Utils.findRequiredViewAsType(source, R.id.satisfactionPercent, "field 'satisfactionPercent'", TextView.class);
        target.noEnoughTV1 = Utils.findRequiredViewAsType(source, R.id.noEnoughTV1, "field 'noEnoughTV1'", TextView.class);
        target.noEnoughTV2 = Utils.findRequiredViewAsType(source, R.id.noEnoughTV2, "field 'noEnoughTV2'", TextView.class);
        // This follows the shop-name pattern: one lookup serves both the field and the listener
        // for satisficationRateClicked.
        target.ratingResult = Utils.castView(view = Utils.findRequiredView(source, R.id.ratingResult, "field 'ratingResult' and method 'satisficationRateClicked'"), R.id.ratingResult, "field 'ratingResult'", LinearLayout.class);

        ratingResultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.satisficationRateClicked();
            }
        });


        // shopLL has no field on the card; only its view is kept here, for the listener.
        shopLLView = view = Utils.findRequiredView(source, R.id.shopLL, "method 'goToShopDomain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.goToShopDomain();
            }
        });

    }

    @Override
    public void unbind() {
        HorizontalShopCard target = this.target;
        // A second unbind call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target before the fields means the null check above catches any later call.
        this.target = null;

        target.nameContainer = null;
        target.name = null;
        target.name2 = null;
        target.online_buy = null;
        target.shopName = null;
        target.shopLocation = null;
        target.oldPrice = null;
        target.newPrice = null;
        target.location = null;
        target.reviewCount = null;
        target.satisfactionPercent = null;
        target.noEnoughTV1 = null;
        target.noEnoughTV2 = null;
        target.ratingResult = null;

        // Detaching the listeners stops clicks from reaching the card after unbind.
        shopNameView.setOnClickListener(null);
        shopNameView = null;
        ratingResultView.setOnClickListener(null);
        ratingResultView = null;
        shopLLView.setOnClickListener(null);
        shopLLView = null;

    }
}
