/*
 * Connects a RefineDialog to the views of its inflated layout: the constructor finds each view by
 * id in source, stores it in the dialog's fields and wires click listeners that call the dialog's
 * handler methods, and unbind undoes that work. The views that carry listeners are also held here,
 * so unbind can detach them after the dialog's fields are cleared. Construction must finish before
 * unbind, and unbind may run only once.
 */
package ir.obverio.views.searchfilter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class RefineDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RefineDialog target;

  /**
   * Each view field below keeps a view that got a click listener, so unbind can remove it; views
   * stored only in dialog fields need no such slot.
   */
  private View viewPickCategory;

  private View viewPriceTitle;

  private View viewAvailabilityTitle;

  private View viewCheckboxText;

  private View viewClose;

  private View viewOk;

  private View viewCancel;

  /**
   * Every lookup uses findRequiredView or findRequiredViewAsType, which throw if the id is absent
   * from source or the view has the wrong type; the quoted text names the field or method in that
   * error.
   */
  public RefineDialog_ViewBinding(RefineDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pick_category, "field 'pick_category' and method 'openCategoryPicker'");
    target.pick_category = view;
    viewPickCategory = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap calls openCategoryPicker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.openCategoryPicker();
      }
    });
    target.category_header = Utils.findRequiredViewAsType(source, R.id.category_header, "field 'category_header'", TextView.class);
    target.category_subheader = Utils.findRequiredViewAsType(source, R.id.category_subheader, "field 'category_subheader'", TextView.class);
    target.baseView = Utils.findRequiredView(source, R.id.base, "field 'baseView'");
    // The CheckBox field checkbox_btn is looked up under the id radio_btn.
    target.checkbox_btn = Utils.findRequiredViewAsType(source, R.id.radio_btn, "field 'checkbox_btn'", CheckBox.class);
    target.priceLimit = Utils.findRequiredViewAsType(source, R.id.price_limit, "field 'priceLimit'", PriceLimitView.class);
    // price_title is fetched once as a plain View for the listener and then cast to RelativeLayout
    // for the field, so the same object is both stored and made clickable.
    view = Utils.findRequiredView(source, R.id.price_title, "field 'price_title' and method 'togglePrice'");
    target.price_title = Utils.castView(view, R.id.price_title, "field 'price_title'", RelativeLayout.class);
    viewPriceTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.togglePrice();
      }
    });
    view = Utils.findRequiredView(source, R.id.availability_title, "field 'availability_title' and method 'toggleAvailable'");
    target.availability_title = Utils.castView(view, R.id.availability_title, "field 'availability_title'", RelativeLayout.class);
    viewAvailabilityTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleAvailable();
      }
    });
    target.availability_icon = Utils.findRequiredViewAsType(source, R.id.availability_icon, "field 'availability_icon'", ImageView.class);
    target.availability_status = Utils.findRequiredViewAsType(source, R.id.availability_status, "field 'availability_status'", LinearLayout.class);
    target.price_icon = Utils.findRequiredViewAsType(source, R.id.price_icon, "field 'price_icon'", ImageView.class);
    target.dialog_title = Utils.findRequiredViewAsType(source, R.id.dialog_title, "field 'dialog_title'", TextView.class);
    target.search_edit_text = Utils.findRequiredViewAsType(source, R.id.search_edit_text, "field 'search_edit_text'", EditText.class);
    target.search_RL = Utils.findRequiredViewAsType(source, R.id.search_RL, "field 'search_RL'", RelativeLayout.class);
    target.category_RL = Utils.findRequiredViewAsType(source, R.id.category_RL, "field 'category_RL'", RelativeLayout.class);
    // checkbox_text, close, ok and cancel have no dialog field; they are found only to attach
    // their click handlers.
    view = Utils.findRequiredView(source, R.id.checkbox_text, "method 'click_checkbox_text'");
    viewCheckboxText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click_checkbox_text();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "method 'close_dialog'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close_dialog();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'clickOk'");
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and nulling the field first makes any later unbind call throw
    // rather than clear again.
    RefineDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the dialog's view fields stops it from holding on to the layout after unbinding.
    target.pick_category = null;
    target.category_header = null;
    target.category_subheader = null;
    target.baseView = null;
    target.checkbox_btn = null;
    target.priceLimit = null;
    target.price_title = null;
    target.availability_title = null;
    target.availability_icon = null;
    target.availability_status = null;
    target.price_icon = null;
    target.dialog_title = null;
    target.search_edit_text = null;
    target.search_RL = null;
    target.category_RL = null;

    // Each listener captures the dialog, so removing it lets the views drop their reference to the
    // dialog; the view slots are then released.
    viewPickCategory.setOnClickListener(null);
    viewPickCategory = null;
    viewPriceTitle.setOnClickListener(null);
    viewPriceTitle = null;
    viewAvailabilityTitle.setOnClickListener(null);
    viewAvailabilityTitle = null;
    viewCheckboxText.setOnClickListener(null);
    viewCheckboxText = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
