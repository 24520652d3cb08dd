/*
 * Binds PreferencesFragment's toolbar and its four check boxes (data, sound, vibrate, offers) by
 * id from the inflated view, and each lookup requires the view to exist with the stated type.
 * unbind clears all five fields and the stored target.
 */
package ir.obverio.Fragments.other;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class PreferencesFragment_ViewBinding implements Unbinder {
  private PreferencesFragment target;

  public PreferencesFragment_ViewBinding(PreferencesFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", CheckBox.class);
    target.sound = Utils.findRequiredViewAsType(source, R.id.sound, "field 'sound'", CheckBox.class);
    target.vibrate = Utils.findRequiredViewAsType(source, R.id.vibrate, "field 'vibrate'", CheckBox.class);
    target.offers = Utils.findRequiredViewAsType(source, R.id.offers, "field 'offers'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PreferencesFragment target = this.target;
    // target is null after the first unbind, so calling unbind twice throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.data = null;
    target.sound = null;
    target.vibrate = null;
    target.offers = null;
  }
}
