/*
 * Wires a ProductDetailsCard to its inflated layout: each annotated field is looked up by id and
 * assigned, and each clickable view gets a listener that calls the card's handler. The clickable
 * views are kept in their own fields so that unbind() can remove the listeners as well as null the
 * card's fields. The constructor must run after inflation, since every lookup is required, and
 * unbind() may run only once.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;
import ir.obverio.views.baseproductcard.BaseProductChartCard;
import ir.obverio.views.baseproductcard.BaseProductOfflineCard;
import ir.obverio.views.baseproductcard.BaseProductShopCard;
import ir.obverio.views.baseproductcard.HorizontalRecyclerView;

public class ProductDetailsCard_ViewBinding implements Unbinder {
    private ProductDetailsCard target;

    /**
     * Held only so unbind() can detach their listeners; the card itself keeps no reference to
     * these views.
     */
    private View priceHistoryButton;
    private View priceChangesArrow;
    private View safeBuyGuideView;
    private View reportBugView2;
    private View reportBugView1;

    public ProductDetailsCard_ViewBinding(ProductDetailsCard target, View source) {
        this.target = target;

        // Required lookups throw when the layout lacks the id or the view has a different type,
        // naming the field in the message.
        target.mChartView = Utils.findRequiredViewAsType(source, R.id.out_chart, "field 'mChartView'", BaseProductChartCard.class);
        target.mSpecifications = Utils.findRequiredViewAsType(source, R.id.specifications, "field 'mSpecifications'", BaseProducrSpecifications.class);
        target.mProducetReviewCard = Utils.findRequiredViewAsType(source, R.id.review_card, "field 'mProducetReviewCard'", BaseProducetReviewCard.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.placeholder = Utils.findRequiredViewAsType(source, R.id.placeholder, "field 'placeholder'", LinearLayout.class);
        target.shopCount = Utils.findRequiredViewAsType(source, R.id.shop_count_text, "field 'shopCount'", TextView.class);
        target.mShopView = Utils.findRequiredViewAsType(source, R.id.shop_view, "field 'mShopView'", BaseProductShopCard.class);
        target.sheypoorText = Utils.findRequiredViewAsType(source, R.id.sheypoor_text, "field 'sheypoorText'", TextView.class);
        target.relatedAdds = Utils.findRequiredViewAsType(source, R.id.related_adds, "field 'relatedAdds'", LinearLayout.class);
        target.relatedAddsRecyclerView = Utils.findRequiredViewAsType(source, R.id.sheypoor_recycler_view, "field 'relatedAddsRecyclerView'", HorizontalRecyclerView.class);
        target.instoreText = Utils.findRequiredViewAsType(source, R.id.instore_text, "field 'instoreText'", TextView.class);
        target.mInstoreCard = Utils.findRequiredViewAsType(source, R.id.instore_view, "field 'mInstoreCard'", BaseProductOfflineCard.class);
        // Looked up as a plain View because the field is declared as View, so no type check is
        // made.
        target.dividerOnlineStores = Utils.findRequiredView(source, R.id.dividerOnlineStores, "field 'dividerOnlineStores'");
        target.instoreRL = Utils.findRequiredViewAsType(source, R.id.instoreRL, "field 'instoreRL'", RelativeLayout.class);
        target.onlineRL = Utils.findRequiredViewAsType(source, R.id.onlineRL, "field 'onlineRL'", RelativeLayout.class);

        // One local is reused for each clickable view; it is copied into a field before the next
        // lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.listOfPriceChanges, "method 'goToPriceHistoryFrag'");
        priceHistoryButton = view;
        // DebouncingOnClickListener drops further debounced clicks until its reset is posted back
        // to the main thread, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToPriceHistoryFrag();
            }
        });
        // The arrow calls priceChanges(), which itself forwards to goToPriceHistoryFrag().
        view = Utils.findRequiredView(source, R.id.priceChangesArrow, "method 'priceChanges'");
        priceChangesArrow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.priceChanges();
            }
        });
        // Both report views, reportBug1 and reportBug2, route to the same reportBug() handler.
        view = Utils.findRequiredView(source, R.id.reportBug1, "method 'reportBug'");
        reportBugView1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reportBug();
            }
        });
        view = Utils.findRequiredView(source, R.id.reportBug2, "method 'reportBug'");
        reportBugView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reportBug();
            }
        });
        // The guide view's listener opens a web page through the card, which casts its context to
        // an Activity.
        view = Utils.findRequiredView(source, R.id.safeBuyGuide, "method 'goToSafeShoppingGuide'");
        safeBuyGuideView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goToSafeShoppingGuide();
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailsCard target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second call throws above.
        this.target = null;

        target.mChartView = null;
        target.mSpecifications = null;
        target.mProducetReviewCard = null;
        target.container = null;
        target.placeholder = null;
        target.shopCount = null;
        target.mShopView = null;
        target.sheypoorText = null;
        target.relatedAdds = null;
        target.relatedAddsRecyclerView = null;
        target.instoreText = null;
        target.mInstoreCard = null;
        target.dividerOnlineStores = null;
        target.instoreRL = null;
        target.onlineRL = null;

        // Removing the listeners drops their captured references to the target card, not just the
        // fields' references.
        priceHistoryButton.setOnClickListener(null);
        priceHistoryButton = null;
        priceChangesArrow.setOnClickListener(null);
        priceChangesArrow = null;
        reportBugView1.setOnClickListener(null);
        reportBugView1 = null;
        reportBugView2.setOnClickListener(null);
        reportBugView2 = null;
        safeBuyGuideView.setOnClickListener(null);
        safeBuyGuideView = null;
    }
}
