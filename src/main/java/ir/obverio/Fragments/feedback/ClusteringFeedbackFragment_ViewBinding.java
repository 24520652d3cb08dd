/*
 * Connects the feedback fragment to its layout: the constructor looks up each required view by id,
 * stores it in the matching fragment field with a type check, and attaches click listeners that
 * call sendFeedback and cancelFeedback. unbind reverses this by clearing the fields and removing
 * the listeners, and it may run only once.
 */
package ir.obverio.Fragments.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rey.material.widget.CheckBox;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class ClusteringFeedbackFragment_ViewBinding implements Unbinder {
  private ClusteringFeedbackFragment target;

  /**
   * The report and cancel views are kept here only so unbind can remove their click listeners.
   */
  private View reportBtnView;

  private View cancelBtnView;

  public ClusteringFeedbackFragment_ViewBinding(final ClusteringFeedbackFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field if the layout lacks the id or
    // the view has another type, so the layout and the fields must stay in step.
    target.wrongCategoryCB = Utils.findRequiredViewAsType(source, R.id.wrongCategoryCB, "field 'wrongCategoryCB'", CheckBox.class);
    target.wrongImageOrNameCB = Utils.findRequiredViewAsType(source, R.id.wrongImageOrNameCB, "field 'wrongImageOrNameCB'", CheckBox.class);
    target.wrongSellerCB = Utils.findRequiredViewAsType(source, R.id.wrongSellerCB, "field 'wrongSellerCB'", CheckBox.class);
    target.duplicateProductCB = Utils.findRequiredViewAsType(source, R.id.duplicateProductCB, "field 'duplicateProductCB'", CheckBox.class);
    target.productImage = Utils.findRequiredViewAsType(source, R.id.productImage, "field 'productImage'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.editTextDescription, "field 'description'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reportBtn, "field 'reportBtn' and method 'sendFeedback'");
    target.reportBtn = Utils.castView(view, R.id.reportBtn, "field 'reportBtn'", Button.class);
    reportBtnView = view;
    // The debouncing listener filters repeated rapid clicks, so one quick double tap does not send
    // the same report twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.sendFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "field 'cancelBtn' and method 'cancelFeedback'");
    target.cancelBtn = Utils.castView(view, R.id.cancelBtn, "field 'cancelBtn'", Button.class);
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clicked) {
        target.cancelFeedback();
      }
    });
  }

  @Override
  public void unbind() {
    ClusteringFeedbackFragment target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wrongCategoryCB = null;
    target.wrongImageOrNameCB = null;
    target.wrongSellerCB = null;
    target.duplicateProductCB = null;
    target.productImage = null;
    target.toolbar = null;
    target.description = null;
    target.reportBtn = null;
    target.cancelBtn = null;

    // Removing the listeners stops a click that comes after unbind from calling the fragment.
    reportBtnView.setOnClickListener(null);
    reportBtnView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
