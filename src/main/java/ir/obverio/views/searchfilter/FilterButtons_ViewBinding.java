/*
 * Binds a FilterButtons to its views: two texts, a divider, a content layout and two icons. It
 * also sends clicks on the refine and order buttons to click_refine and click_order. unbind clears
 * each field and listener, and throws when the bindings were already cleared.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class FilterButtons_ViewBinding implements Unbinder {
  private FilterButtons target;

  /**
   * These two views are held only so that unbind can detach their click listeners.
   */
  private View viewRefine;

  private View viewOrder;

  public FilterButtons_ViewBinding(final FilterButtons target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if its id is not in
    // source or if the view is of another type.
    target.refineText = Utils.findRequiredViewAsType(source, R.id.fb_refine_text, "field 'refineText'", TextView.class);
    target.orderText = Utils.findRequiredViewAsType(source, R.id.fb_order_text, "field 'orderText'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", RelativeLayout.class);
    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    target.iconleft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconleft'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refine_btn, "method 'click_refine'");
    viewRefine = view;
    // The listener is debounced, so a fast double tap on refine calls click_refine only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_refine();
      }
    });
    view = Utils.findRequiredView(source, R.id.order_btn, "method 'click_order'");
    viewOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_order();
      }
    });
  }

  @Override
  public void unbind() {
    FilterButtons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refineText = null;
    target.orderText = null;
    target.divider = null;
    target.content = null;
    target.iconRight = null;
    target.iconleft = null;

    // Detaching the listeners drops the anonymous classes' reference to target.
    viewRefine.setOnClickListener(null);
    viewRefine = null;
    viewOrder.setOnClickListener(null);
    viewOrder = null;
  }
}
