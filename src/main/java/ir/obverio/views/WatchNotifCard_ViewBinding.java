/*
 * Fills WatchNotifCard's six annotated fields from the inflated view and checks each one's type.
 * unbind sets them back to null.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rey.material.widget.ProgressView;

import ir.obverio.R;
import ir.obverio.views.baseproductcard.BaseProductCard;

public class WatchNotifCard_ViewBinding implements Unbinder {
  private WatchNotifCard target;

  public WatchNotifCard_ViewBinding(WatchNotifCard target, View source) {
    this.target = target;

    // Each found view must match its field's declared type, or the lookup throws. emptyView is
    // looked up without a cast because its field is a plain View.
    target.BpCard = Utils.findRequiredViewAsType(source, R.id.BpCard, "field 'BpCard'", BaseProductCard.class);
    target.summaryText = Utils.findRequiredViewAsType(source, R.id.summary_text, "field 'summaryText'", TextView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.allButton = Utils.findRequiredViewAsType(source, R.id.all_button, "field 'allButton'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerview'", RecyclerView.class);
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
  }

  @Override
  public void unbind() {
    WatchNotifCard target = this.target;
    // The target is detached before the fields are cleared, so a repeated unbind throws. No
    // listeners were set here, so only fields need clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BpCard = null;
    target.summaryText = null;
    target.emptyView = null;
    target.allButton = null;
    target.recyclerview = null;
    target.progress_view = null;
  }
}
