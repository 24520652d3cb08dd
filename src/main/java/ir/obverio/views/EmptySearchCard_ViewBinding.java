/*
 * Looks up the required text view in the source view, casts it to TextView and stores it on the
 * EmptySearchCard; unbind clears it.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class EmptySearchCard_ViewBinding implements Unbinder {
  private EmptySearchCard target;

  public EmptySearchCard_ViewBinding(EmptySearchCard target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    EmptySearchCard target = this.target;
    // Unbinding twice throws because the target reference is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
