/*
 * Connects BaseProductImageSlider's pager, tab indicator and toolbar to the views with ids slider,
 * slider_indicator and toolbar. unbind nulls all three so the fragment no longer holds them.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class BaseProductImageSlider_ViewBinding implements Unbinder {
  private BaseProductImageSlider target;

  public BaseProductImageSlider_ViewBinding(BaseProductImageSlider target, View source) {
    this.target = target;

    target.mImagesViewPager = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mImagesViewPager'", ViewPager.class);
    target.mSliderIndicator = Utils.findRequiredViewAsType(source, R.id.slider_indicator, "field 'mSliderIndicator'", SmartTabLayout.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    BaseProductImageSlider target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImagesViewPager = null;
    target.mSliderIndicator = null;
    target.mToolbar = null;
  }
}
