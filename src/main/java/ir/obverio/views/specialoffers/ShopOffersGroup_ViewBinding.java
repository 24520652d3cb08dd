/*
 * Binds a ShopOffersGroup's list, image and name fields to views in source and wires the more
 * button to moreClick through a debouncing listener; unbind clears the fields and the listener,
 * and throws if called again.
 */
package ir.obverio.views.specialoffers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class ShopOffersGroup_ViewBinding implements Unbinder {
  private ShopOffersGroup target;

  /**
   * Held so unbind can remove the listener, which captures the group.
   */
  private View viewMore;

  public ShopOffersGroup_ViewBinding(ShopOffersGroup target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.shopImage = Utils.findRequiredViewAsType(source, R.id.shopImage, "field 'shopImage'", ImageView.class);
    // shopName is looked up under the id text.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.text, "field 'shopName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "method 'moreClick'");
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShopOffersGroup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views; the listener is removed afterwards so the button no
    // longer references the group.
    target.recyclerView = null;
    target.shopImage = null;
    target.shopName = null;

    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
