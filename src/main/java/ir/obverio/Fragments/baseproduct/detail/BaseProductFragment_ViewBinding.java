/*
 * Binds BaseProductFragment's toolbar, root layout and RecyclerView from a root view, and clears
 * them again on unbind. ButterKnife.bind in the fragment's onActivityCreated reaches this class,
 * and only after that are those fields set.
 */
package ir.obverio.Fragments.baseproduct.detail;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class BaseProductFragment_ViewBinding implements Unbinder {
  private BaseProductFragment target;

  public BaseProductFragment_ViewBinding(BaseProductFragment target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the layout lacks the id or the view has
    // another type, so a missing view fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recyclerAllData, "field 'recycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseProductFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mRootView = null;
    target.recycler = null;
  }
}
