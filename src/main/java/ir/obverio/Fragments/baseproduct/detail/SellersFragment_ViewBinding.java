/*
 * Connects SellersFragment's thirteen view fields to the views with matching ids under a root
 * view. unbind clears them again, so the fragment drops the old view tree.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;
import ir.obverio.views.baseproductcard.BaseProductChartCard;
import ir.obverio.views.baseproductcard.BaseProductOfflineCard;
import ir.obverio.views.baseproductcard.BaseProductShopCard;
import ir.obverio.views.baseproductcard.HorizontalRecyclerView;

public class SellersFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private SellersFragment target;

  /**
   * Every lookup is required: a missing id or a view of another type makes the constructor throw.
   * The layout must therefore hold all thirteen views, and a failure leaves the later fields
   * unassigned.
   */
  public SellersFragment_ViewBinding(SellersFragment target, View source) {
    this.target = target;

    target.mChartView = Utils.findRequiredViewAsType(source, R.id.out_chart, "field 'mChartView'", BaseProductChartCard.class);
    target.specTitle = Utils.findRequiredViewAsType(source, R.id.specTitle, "field 'specTitle'", TextView.class);
    target.mSpecifications = Utils.findRequiredViewAsType(source, R.id.specifications, "field 'mSpecifications'", BaseProducrSpecifications.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.review_text, "field 'reviewText'", TextView.class);
    target.mProducetReviewCard = Utils.findRequiredViewAsType(source, R.id.review_card, "field 'mProducetReviewCard'", BaseProducetReviewCard.class);
    // SellersFragment removes shopCount, mShopView, instoreText and mInstoreCard from this
    // container and adds them back. The layout needs them as its direct children for that
    // reordering to work.
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    target.shopCount = Utils.findRequiredViewAsType(source, R.id.shop_count_text, "field 'shopCount'", TextView.class);
    target.mShopView = Utils.findRequiredViewAsType(source, R.id.shop_view, "field 'mShopView'", BaseProductShopCard.class);
    // The two HorizontalRecyclerView fields come from different ids; one gets the similar-products
    // adapter and the other gets the listings adapter.
    target.mSimilarits = Utils.findRequiredViewAsType(source, R.id.similarity_recycler_view, "field 'mSimilarits'", HorizontalRecyclerView.class);
    target.sheypoorText = Utils.findRequiredViewAsType(source, R.id.sheypoor_text, "field 'sheypoorText'", TextView.class);
    target.mSheypoorRecyclerView = Utils.findRequiredViewAsType(source, R.id.sheypoor_recycler_view, "field 'mSheypoorRecyclerView'", HorizontalRecyclerView.class);
    target.instoreText = Utils.findRequiredViewAsType(source, R.id.instore_text, "field 'instoreText'", TextView.class);
    target.mInstoreCard = Utils.findRequiredViewAsType(source, R.id.instore_view, "field 'mInstoreCard'", BaseProductOfflineCard.class);
  }

  @Override
  public void unbind() {
    SellersFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, the case setSimilarProducts checks for
    // before setting its adapter.
    target.mChartView = null;
    target.specTitle = null;
    target.mSpecifications = null;
    target.reviewText = null;
    target.mProducetReviewCard = null;
    target.container = null;
    target.shopCount = null;
    target.mShopView = null;
    target.mSimilarits = null;
    target.sheypoorText = null;
    target.mSheypoorRecyclerView = null;
    target.instoreText = null;
    target.mInstoreCard = null;
  }
}
