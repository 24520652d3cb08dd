/*
 * Fills a PriceLimitView's range bar and its two price fields from source. Each lookup throws
 * IllegalStateException naming the field when the id is missing or the view has another type.
 * unbind nulls the three fields and refuses a second call, because target is cleared first.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.RangeSeekBar;

public class PriceLimitView_ViewBinding implements Unbinder {
  private PriceLimitView target;

  public PriceLimitView_ViewBinding(PriceLimitView target, View source) {
    this.target = target;

    target.rangeBar = Utils.findRequiredViewAsType(source, R.id.rangebar, "field 'rangeBar'", RangeSeekBar.class);
    target.price_to = Utils.findRequiredViewAsType(source, R.id.price_to, "field 'price_to'", EditText.class);
    target.price_from = Utils.findRequiredViewAsType(source, R.id.price_from, "field 'price_from'", EditText.class);
  }

  @Override
  public void unbind() {
    PriceLimitView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeBar = null;
    target.price_to = null;
    target.price_from = null;
  }
}
