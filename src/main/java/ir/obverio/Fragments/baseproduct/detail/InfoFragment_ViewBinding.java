/*
 * Connects InfoFragment's five view fields to the views with matching ids under a root view, and
 * clears them again on unbind.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.baseproductcard.BaseProducetReviewCard;
import ir.obverio.views.baseproductcard.BaseProducrSpecifications;
import ir.obverio.views.baseproductcard.BaseProductChartCard;

public class InfoFragment_ViewBinding implements Unbinder {
  private InfoFragment target;

  /**
   * Each lookup throws at once if the id is missing or the view has another type, so the
   * fragment's layout must contain all five views.
   */
  public InfoFragment_ViewBinding(InfoFragment target, View source) {
    this.target = target;

    target.mChartView = Utils.findRequiredViewAsType(source, R.id.out_chart, "field 'mChartView'", BaseProductChartCard.class);
    target.specTitle = Utils.findRequiredViewAsType(source, R.id.specTitle, "field 'specTitle'", TextView.class);
    target.mSpecifications = Utils.findRequiredViewAsType(source, R.id.specifications, "field 'mSpecifications'", BaseProducrSpecifications.class);
    target.reviewText = Utils.findRequiredViewAsType(source, R.id.review_text, "field 'reviewText'", TextView.class);
    target.mProducetReviewCard = Utils.findRequiredViewAsType(source, R.id.review_card, "field 'mProducetReviewCard'", BaseProducetReviewCard.class);
  }

  @Override
  public void unbind() {
    InfoFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.mChartView = null;
    target.specTitle = null;
    target.mSpecifications = null;
    target.reviewText = null;
    target.mProducetReviewCard = null;
  }
}
