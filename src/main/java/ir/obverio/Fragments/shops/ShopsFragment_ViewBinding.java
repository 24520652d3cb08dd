/*
 * Binds the three fields of ShopsFragment by view id when ButterKnife.bind is called with the
 * fragment and its root view. Each lookup fails with an error naming the field if the view is
 * missing or has the wrong type. unbind nulls the fields and may run only once per binding.
 */
package ir.obverio.Fragments.shops;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class ShopsFragment_ViewBinding implements Unbinder {
  private ShopsFragment target;

  @UiThread
  public ShopsFragment_ViewBinding(ShopsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.shop_recycleview, "field 'mRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.search_shop = Utils.findRequiredViewAsType(source, R.id.shop_search, "field 'search_shop'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.toolbar = null;
    target.search_shop = null;
  }
}
