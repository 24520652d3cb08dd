/*
 * Binds a Banner's view pager and circle indicator fields to the views with matching ids in
 * source, and unbind clears both fields; a second unbind throws IllegalStateException.
 */
package ir.obverio.views.specialoffers;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

import me.relex.circleindicator.CircleIndicator;

public class Banner_ViewBinding implements Unbinder {
  private Banner target;

  public Banner_ViewBinding(Banner target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes these lookups throw.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.indicator_new = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator_new'", CircleIndicator.class);
  }

  @Override
  public void unbind() {
    Banner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.indicator_new = null;
  }
}
