/*
 * Binds an OrderDialog's content layout and sends clicks on the close view to close() through a
 * debouncing listener. unbind clears the field and the listener, and throws IllegalStateException
 * if the bindings were already cleared.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class OrderDialog_ViewBinding implements Unbinder {
  private OrderDialog target;

  /**
   * Kept so that unbind can remove the close view's listener.
   */
  private View viewClose;

  public OrderDialog_ViewBinding(final OrderDialog target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
  }

  @Override
  public void unbind() {
    OrderDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
