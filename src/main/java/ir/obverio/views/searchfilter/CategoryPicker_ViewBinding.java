/*
 * Connects a CategoryPicker to its inflated views. The constructor looks up each bound view by id,
 * stores it in the picker's field, and routes the ok, reset and cancel buttons to click_ok,
 * click_reset and click_cancel. unbind undoes all of this and may run only once.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.UpdatableView;

public class CategoryPicker_ViewBinding implements Unbinder {
  private CategoryPicker target;

  /**
   * The clicked views are kept so that unbind can remove their listeners.
   */
  private View viewOk;

  private View viewReset;

  private View viewCancel;

  public CategoryPicker_ViewBinding(final CategoryPicker target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is absent
    // or the view has another type, so a layout that lacks any of these views fails at bind time.
    target.tree_parent = Utils.findRequiredViewAsType(source, R.id.tree_parent, "field 'tree_parent'", FrameLayout.class);
    target.updatable_view = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatable_view'", UpdatableView.class);
    target.root_view = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", ViewGroup.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'click_ok'");
    viewOk = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap cannot report the selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_ok();
      }
    });
    view = Utils.findRequiredView(source, R.id.reset, "method 'click_reset'");
    viewReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_reset();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'click_cancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_cancel();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryPicker target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tree_parent = null;
    target.updatable_view = null;
    target.root_view = null;
    target.header = null;

    // Removing the listeners stops the buttons from holding on to the picker after unbind.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewReset.setOnClickListener(null);
    viewReset = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
