/*
 * Connects SearchFragment's search box, list, filter buttons and badge fields to their views by
 * id, and clears all four again on unbind.
 */
package ir.obverio.Fragments.baseproduct.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.obverio.R;
import ir.obverio.views.FilterBadges;
import ir.obverio.views.searchbox.CustomeSearchBox;
import ir.obverio.views.searchfilter.FilterButtons;

public class SearchFragment_ViewBinding implements Unbinder {
    private SearchFragment fragment;

    /**
     * Every lookup is required; a missing id or a view of another type makes binding fail with the
     * field named in the message.
     */
    public SearchFragment_ViewBinding(SearchFragment searchListActivity, View view) {
        this.fragment = searchListActivity;
        searchListActivity.searchBox = Utils.findRequiredViewAsType(view, R.id.sa_search_box, "field 'searchBox'", CustomeSearchBox.class);
        searchListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        searchListActivity.filterButtons = Utils.findRequiredViewAsType(view, R.id.sa_filter_btn, "field 'filterButtons'", FilterButtons.class);
        searchListActivity.badges = Utils.findRequiredViewAsType(view, R.id.badges, "field 'badges'", FilterBadges.class);
    }

    @Override
    public void unbind() {
        SearchFragment searchListActivity = this.fragment;
        if (searchListActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the fragment reference before the fields makes a repeated unbind throw rather
        // than run twice. Nulling the view fields stops the fragment from holding its views after
        // unbinding.
        this.fragment = null;
        searchListActivity.searchBox = null;
        searchListActivity.recyclerView = null;
        searchListActivity.filterButtons = null;
        searchListActivity.badges = null;
    }
}
