/*
 * Binds and releases AbstractBaseProductActivity's toolbar. The constructor looks up R.id.toolbar
 * in the given root view and assigns it as a Toolbar, and unbind clears the field.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class AbstractBaseProductActivity_ViewBinding implements Unbinder {
  private AbstractBaseProductActivity target;

  public AbstractBaseProductActivity_ViewBinding(AbstractBaseProductActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AbstractBaseProductActivity target = this.target;
    // Unbinding twice is an error: the first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
  }
}
