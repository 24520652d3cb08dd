/*
 * Connects the home fragment to its layout: the constructor looks up the toolbar, list, refresh
 * layout and prompt view by id and stores each in the matching fragment field with a type check.
 * unbind clears the fields and throws if it is called a second time.
 */
package ir.obverio.Fragments.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.stkent.amplify.prompt.DefaultLayoutPromptView;

import ir.obverio.R;
import ir.obverio.views.Toolbar;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw, naming the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.promptView = Utils.findRequiredViewAsType(source, R.id.prompt_view, "field 'promptView'", DefaultLayoutPromptView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.recyclerView = null;
    target.swipeLayout = null;
    target.promptView = null;
  }
}
