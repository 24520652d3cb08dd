/*
 * Connects the card's eight view fields to views in its inflated layout, and later disconnects
 * them. bind looks up each id in source through the finder, which fails with the quoted field
 * description when a view is absent, then casts the view to the field's declared type. unbind
 * clears the same eight fields.
 */
package ir.obverio.views;

import android.view.View;

import butterknife.ButterKnife;

import ir.obverio.R;

public class HorizontalProductCard$$ViewBinder<T extends HorizontalProductCard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two steps: find the view by id, then cast it. The string names the field in
    // any failure message.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.name2, "field 'name2'");
    target.name2 = finder.castView(view, R.id.name2, "field 'name2'");
    view = finder.findRequiredView(source, R.id.shop_name, "field 'shopName'");
    target.shopName = finder.castView(view, R.id.shop_name, "field 'shopName'");
    view = finder.findRequiredView(source, R.id.shop_info, "field 'shopInfo'");
    target.shopInfo = finder.castView(view, R.id.shop_info, "field 'shopInfo'");
    view = finder.findRequiredView(source, R.id.old_price, "field 'oldPrice'");
    target.oldPrice = finder.castView(view, R.id.old_price, "field 'oldPrice'");
    view = finder.findRequiredView(source, R.id.new_price, "field 'newPrice'");
    target.newPrice = finder.castView(view, R.id.new_price, "field 'newPrice'");
    view = finder.findRequiredView(source, R.id.discountLabelView, "field 'discountLabelView'");
    target.discountLabelView = finder.castView(view, R.id.discountLabelView, "field 'discountLabelView'");
  }

  @Override public void unbind(T target) {
    // Clearing the references stops the card from holding its views, so bind must run again before
    // these fields are used.
    target.image = null;
    target.name = null;
    target.name2 = null;
    target.shopName = null;
    target.shopInfo = null;
    target.oldPrice = null;
    target.newPrice = null;
    target.discountLabelView = null;
  }
}
