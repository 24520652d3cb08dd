/*
 * Connects Toolbar's fields to views found in the inflated layout, and wires the menu, left icon
 * and overflow to the toolbar's click methods. The three clickable views are also kept in this
 * binding, so unbind can detach their listeners after it clears the target's fields. The search,
 * Instagram and share buttons are bound without listeners here.
 */
package ir.obverio.views;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.balysv.materialmenu.MaterialMenuView;

import ir.obverio.R;

public class Toolbar_ViewBinding implements Unbinder {
  private Toolbar target;

  private View menuView;

  private View leftIconView;

  private View overflowView;

  public Toolbar_ViewBinding(final Toolbar target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout and names the field in the
    // message, so a missing view fails at bind time rather than later.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    view = Utils.findRequiredView(source, R.id.material_menu, "field 'menu' and method 'click_menu'");
    // castView checks that the found view is a MaterialMenuView. Any other widget type under this
    // id throws instead of binding.
    target.menu = Utils.castView(view, R.id.material_menu, "field 'menu'", MaterialMenuView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_menu();
      }
    });
    target.action_search = Utils.findRequiredViewAsType(source, R.id.action_search, "field 'action_search'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.left_icon, "field 'left_icon' and method 'click_left_icon'");
    target.left_icon = Utils.castView(view, R.id.left_icon, "field 'left_icon'", ImageButton.class);
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_left_icon();
      }
    });
    view = Utils.findRequiredView(source, R.id.overflow, "field 'overflow' and method 'click_overflow'");
    target.overflow = Utils.castView(view, R.id.overflow, "field 'overflow'", ImageButton.class);
    overflowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click_overflow();
      }
    });
    target.titleCOntainer = Utils.findRequiredView(source, R.id.title_container, "field 'titleCOntainer'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.instagram = Utils.findRequiredViewAsType(source, R.id.instagram, "field 'instagram'", ImageButton.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageButton.class);
  }

  @Override
  public void unbind() {
    Toolbar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call throw, instead of clearing the fields
    // twice.
    this.target = null;

    target.background = null;
    target.menu = null;
    target.action_search = null;
    target.left_icon = null;
    target.overflow = null;
    target.titleCOntainer = null;
    target.title = null;
    target.instagram = null;
    target.share = null;

    // Only these three views got listeners, so only these three need them removed.
    menuView.setOnClickListener(null);
    menuView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    overflowView.setOnClickListener(null);
    overflowView = null;
  }
}
