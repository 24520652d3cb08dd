/*
 * Tests product lists opened in a new home activity. SimpleListFragment loads a URL, here the
 * history with its delete-all and its HistoryChangedEvent handling. CategoryFilteredListFragment
 * is built from a SearchQuery in its arguments. open builds the activity, opens the fragment and
 * idles the looper so its views exist. names reads product names from the list adapter, and
 * waitFor covers the asynchronous loads from the backend.
 */
package ir.obverio.search;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import ir.obverio.Fragments.baseproduct.list.CategoryFilteredListFragment;
import ir.obverio.Fragments.baseproduct.list.SimpleListFragment;
import ir.obverio.Fragments.baseproduct.list.adapter.BaseProductListAdapter;
import ir.obverio.R;
import ir.obverio.StandInBackend;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.events.HistoryChangedEvent;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.Category;
import ir.obverio.models.SearchQuery;
import ir.obverio.views.searchfilter.FilterButtons;

/** The product lists by URL (history with delete-all and its events) and by category. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest extends StandInBackend {

    /**
     * Reads the adapter's items rather than bound rows, so no layout pass is needed.
     */
    static List<String> names(Fragment fragment) {
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (BaseProduct product : ((BaseProductListAdapter) list.getAdapter()).getItems())
            names.add(product.getName1().toString());
        return names;
    }

    /**
     * Idles the main looper so the fragment transaction commits, then hands back the same fragment
     * for chaining.
     */
    static Fragment open(Fragment fragment) {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        home.openFragment(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void historyListDeletesAllAndFollowsHistoryEvents() throws Exception {
        // The history endpoint answers with two products.
        Fragment history = open(SimpleListFragment.newInstance("v4/user/history/list/", "History", false, true, true, null));
        waitFor(() -> names(history).size() == 2);
        assertEquals(2, names(history).size());

        // left_icon on this list opens a delete-all confirmation.
        history.getView().findViewById(R.id.left_icon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((AlertDialog) confirm).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> names(history).isEmpty());
        assertTrue(names(history).isEmpty());
        // Exactly one clear request is sent for the single confirmation.
        assertEquals(1, server.posted("/v4/user/history/clear/").size());

        // A product built from minimal JSON, only its key and name, which is enough for the list
        // to show it.
        BaseProduct visited = new Gson().fromJson("{\"random_key\":\"prk-laptop-a\",\"name1\":\"ThinkPad E14 Gen 5\"}", BaseProduct.class);
        // The assert follows with no wait, so the list must handle the event on the posting thread
        // and replace its emptied items with this product.
        EventBus.getDefault().post(new HistoryChangedEvent(visited));
        assertEquals(List.of("ThinkPad E14 Gen 5"), names(history));
    }

    @Test
    public void categoryListShowsTheCategoryWithItsFilterBar() throws Exception {
        Category phones = new Gson().fromJson("{\"id\":2,\"title\":\"Mobile phones\",\"visible\":true}", Category.class);
        // A query for category id 2 from the JSON above, set to page 3.
        SearchQuery query = new SearchQuery().withCategory(phones).withPageNumber(3);
        Bundle args = new Bundle();
        args.putParcelable("guerry", query);
        CategoryFilteredListFragment fragment = new CategoryFilteredListFragment();
        // The fragment reads its query from its arguments, so they are set before open attaches
        // it.
        fragment.setArguments(args);
        open(fragment);
        waitFor(() -> names(fragment).size() == 2);
        // The query's page 3 is set back to the first page: both phones of the category.
        assertEquals(List.of("Galaxy A55 128GB", "Redmi Note 13 256GB"), names(fragment));
        // assertSame requires the filter bar to hold the very query object from the arguments.
        assertSame(query, ((FilterButtons) fragment.getView().findViewById(R.id.filter_btn)).getQuery());
    }
}
