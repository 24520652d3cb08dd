/*
 * Binds the close icon and badge text of a FilterBadge and routes taps on the icon to its close
 * method through a debouncing listener, which drops rapid repeat clicks.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class FilterBadge_ViewBinding implements Unbinder {
  private FilterBadge target;

  /**
   * Kept so unbind can detach the click listener after the target's fields are cleared.
   */
  private View closeIconView;

  public FilterBadge_ViewBinding(FilterBadge target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.close_icon, "field 'close' and method 'close'");
    target.close = Utils.castView(view, R.id.close_icon, "field 'close'", ImageView.class);
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.badge_text, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    FilterBadge target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.title = null;

    // Removing the listener stops a later tap from calling close on a badge whose fields are now
    // null.
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
