/*
 * Fills a CustomeFilterButtons' icon and shadow fields from the views in source, and clears them
 * on unbind. Each lookup throws if its id is missing. unbind clears target before anything else,
 * so it throws if called a second time.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class CustomeFilterButtons_ViewBinding implements Unbinder {
  private CustomeFilterButtons target;

  public CustomeFilterButtons_ViewBinding(CustomeFilterButtons target, View source) {
    this.target = target;

    target.iconRight = Utils.findRequiredViewAsType(source, R.id.icon_right, "field 'iconRight'", ImageView.class);
    target.iconleft = Utils.findRequiredViewAsType(source, R.id.icon_left, "field 'iconleft'", ImageView.class);
    target.shadow = Utils.findRequiredView(source, R.id.bottom_shadow, "field 'shadow'");
  }

  @Override
  public void unbind() {
    CustomeFilterButtons target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconRight = null;
    target.iconleft = null;
    target.shadow = null;
  }
}
