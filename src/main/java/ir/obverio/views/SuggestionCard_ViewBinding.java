/*
 * Binds SuggestionCard's image and title fields to views from the inflated layout, and unbind
 * clears them again.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;

public class SuggestionCard_ViewBinding implements Unbinder {
  private SuggestionCard target;

  public SuggestionCard_ViewBinding(SuggestionCard target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    SuggestionCard target = this.target;
    // A second unbind call throws here, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
  }
}
