/*
 * ButterKnife view binding for NotificationFragment: the constructor looks up the toolbar, list
 * and updatable view by id and assigns them to the fragment, failing with the quoted field name if
 * a view is missing or has another type. unbind then nulls those fields again.
 */
package ir.obverio.Fragments.notification;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;
import ir.obverio.views.UpdatableView;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.updatableView = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatableView'", UpdatableView.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
    target.updatableView = null;
  }
}
