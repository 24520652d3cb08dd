/*
 * Binds InstoreListFragment in the ButterKnife manner: the constructor finds the search bar, list
 * and updatable view in source, stores them in the fragment's fields and routes taps on the search
 * bar to searchClick. unbind clears the fields and the listener, and throws if it is called twice.
 */
package ir.obverio.Fragments.offline_shop;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.UpdatableView;

public class InstoreListFragment_ViewBinding implements Unbinder {
    private InstoreListFragment target;

    /**
     * Kept so unbind can remove the search bar's click listener.
     */
    private View searchBarView;

    public InstoreListFragment_ViewBinding(final InstoreListFragment target, View source) {
        this.target = target;

        View view;
        // The search bar is both a field and a click target, so it is found once and then cast.
        // The message names both uses in case of a failure.
        view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchView' and method 'searchClick'");
        target.searchView = Utils.castView(view, R.id.search_bar, "field 'searchView'", SearchView.class);
        searchBarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.searchClick();
            }
        });
        target.instoreListView = Utils.findRequiredViewAsType(source, R.id.instore_list, "field 'instoreListView'", RecyclerView.class);
        target.updatableView = Utils.findRequiredViewAsType(source, R.id.updatable_view, "field 'updatableView'", UpdatableView.class);
    }

    @Override
    public void unbind() {
        InstoreListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared first, so a second unbind throws instead of touching freed fields.
        this.target = null;

        target.searchView = null;
        target.instoreListView = null;
        target.updatableView = null;

        searchBarView.setOnClickListener(null);
        searchBarView = null;
    }
}
