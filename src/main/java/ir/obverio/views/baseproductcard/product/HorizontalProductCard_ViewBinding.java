/*
 * Binds the eleven annotated view fields of a HorizontalProductCard to views found by id in its
 * layout, and clears them again on unbind. Unlike the InstoreView binding, it installs no click
 * listeners, so unbind only nulls fields.
 */
package ir.obverio.views.baseproductcard.product;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class HorizontalProductCard_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings were already cleared.
   */
  private HorizontalProductCard target;

  /**
   * source is the view searched for each id. ButterKnife.bind(this) in the card passes the card
   * itself as both target and source.
   */
  public HorizontalProductCard_ViewBinding(HorizontalProductCard target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the stated type. Lookups run in order, so a
    // failure stops before later fields are set.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.nameContainer = Utils.findRequiredViewAsType(source, R.id.name_container, "field 'nameContainer'", LinearLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.name2 = Utils.findRequiredViewAsType(source, R.id.name2, "field 'name2'", TextView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.shopInfo = Utils.findRequiredViewAsType(source, R.id.shop_info, "field 'shopInfo'", ImageButton.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
    target.newPrice = Utils.findRequiredViewAsType(source, R.id.new_price, "field 'newPrice'", TextView.class);
    target.discountLabelView = Utils.findRequiredViewAsType(source, R.id.discountLabelView, "field 'discountLabelView'", ImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", TextView.class);
  }

  @Override
  public void unbind() {
    HorizontalProductCard target = this.target;
    // Guards against calling unbind twice on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the card's references to its child views, so the card must not use
    // these fields after unbind.
    target.image = null;
    target.nameContainer = null;
    target.name = null;
    target.name2 = null;
    target.shopName = null;
    target.shopInfo = null;
    target.oldPrice = null;
    target.newPrice = null;
    target.discountLabelView = null;
    target.location = null;
    target.expiration = null;
  }
}
