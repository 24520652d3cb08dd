/*
 * Connects an InstoreView to the views of its inflated layout and later disconnects it. The
 * constructor looks up seven views by id and stores them in the target's fields. It then looks up
 * three clickable views, keeps them in this object's own fields and wires each click to one target
 * method. unbind undoes both steps in the same shape.
 */
package ir.obverio.views;

import androidx.appcompat.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;

public class InstoreView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the bindings as cleared, so a second unbind throws
   * IllegalStateException.
   */
  private InstoreView target;

  /**
   * Kept so unbind can remove the listener set on the edit view; the two fields below serve the
   * same purpose for their views.
   */
  private View editView;

  private View containerView;

  private View updateView;

  public InstoreView_ViewBinding(final InstoreView target, View source) {
    this.target = target;

    View view;
    // The quoted description names the bound field in ButterKnife's error when the id is missing
    // or the view has another type.
    target.englishName = Utils.findRequiredViewAsType(source, R.id.english_name, "field 'englishName'", TextView.class);
    target.persianName = Utils.findRequiredViewAsType(source, R.id.persian_name, "field 'persianName'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.last_update = Utils.findRequiredViewAsType(source, R.id.last_update, "field 'last_update'", TextView.class);
    target.expiration = Utils.findRequiredViewAsType(source, R.id.expiration, "field 'expiration'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.available = Utils.findRequiredViewAsType(source, R.id.available, "field 'available'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.edit, "method 'onEdit'");
    editView = view;
    // ButterKnife's debouncing listener drops repeat clicks that come in quick succession, so a
    // fast double tap runs onEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'onUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.container, "method 'onCard'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCard();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local first so the field can be nulled before the target's fields are cleared.
    InstoreView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.englishName = null;
    target.persianName = null;
    target.image = null;
    target.last_update = null;
    target.expiration = null;
    target.price = null;
    target.available = null;

    // Listeners are removed before the references are dropped, so these views no longer hold
    // anonymous listeners that point at the target.
    editView.setOnClickListener(null);
    editView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
