/*
 * Exercises the home and category tabs of BottomNavHomeActivity against the StandInBackend server
 * this class extends, which serves two rows a page. Each test builds the activity and then polls
 * with waitFor, often scrolling inside the poll, because pages arrive asynchronously and later
 * pages come only as the list's end nears. The helpers look up whatever fragment currently sits in
 * R.id.container and read its RecyclerView adapter, so they are called again after every
 * navigation instead of being cached. find and containsText walk the view tree depth-first to
 * locate a view by its class and visible text.
 */
package ir.obverio.home;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.ApiClientHolder;
import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.Fragments.baseproduct.list.SimpleListFragment;
import ir.obverio.Fragments.baseproduct.list.adapter.BaseProductListAdapter;
import ir.obverio.Fragments.category.CategoryAdapter;
import ir.obverio.Fragments.search.views.specialoffers.ObverioVideoView;
import ir.obverio.Fragments.category.CategoryFragment;
import ir.obverio.Fragments.category.TopCategoryFragment;
import ir.obverio.Fragments.home.HomeFragment;
import ir.obverio.Fragments.home.HomeOffersAdapter;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.SpecialOffersResult;
import ir.obverio.views.SuggestionCard;
import ir.obverio.views.category.TopCategoryCard;
import ir.obverio.views.specialoffers.Banner;
import ir.obverio.views.specialoffers.ShopOffersGroup;
import ir.obverio.StandInBackend;

/** The home and category tabs against the stand-in backend (two rows a page). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h240dp")
public class HomeCategoryTest extends StandInBackend {

    /**
     * Each call builds a new activity, so tests share nothing through it.
     */
    private static BottomNavHomeActivity start() {
        return Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
    }

    /**
     * Returns the fragment on top in R.id.container, which changes whenever a tile, banner or back
     * press replaces it.
     */
    private static Fragment current(BottomNavHomeActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Collects the section type codes in adapter order, so a page's contents can be compared as a
     * list such as [7, 8].
     */
    private static List<Integer> sectionTypes(HomeOffersAdapter adapter) {
        List<Integer> types = new ArrayList<>();
        for (SpecialOffersResult.SpecialOffers section : adapter.items)
            types.add(section.getType());
        return types;
    }

    /**
     * Looked up on every call, because the list view is replaced whenever the fragment is.
     */
    private static HomeOffersAdapter homeAdapter(BottomNavHomeActivity activity) {
        RecyclerView list = current(activity).getView().findViewById(R.id.recycler_view);
        return (HomeOffersAdapter) list.getAdapter();
    }

    /** The products of the list on top. */
    private static int listed(BottomNavHomeActivity activity) {
        // Casts the adapter of the list on top; it throws ClassCastException when the top fragment
        // is not a product list, so callers test the fragment type first in the same short-circuit
        // condition.
        RecyclerView list = current(activity).getView().findViewById(R.id.recycler_view);
        return ((BaseProductListAdapter) list.getAdapter()).getItems().size();
    }

    /**
     * Preorder search that returns the first match, so a matching parent wins over its children;
     * with text null any view of the type matches, otherwise the view or one of its descendants
     * must show that exact text.
     */
    private static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null || containsText(root, text)))
            return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * contentEquals compares against the TextView's CharSequence directly, which may be spanned;
     * text views that are not visible are skipped, so a hidden label never matches.
     */
    private static boolean containsText(View view, String text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && text.contentEquals(((TextView) view).getText()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (containsText(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    @Test
    public void homeShowsTheOfferSectionsScrollingAppendsAndRefreshStartsOver() throws Exception {
        BottomNavHomeActivity activity = start();
        assertTrue(current(activity) instanceof HomeFragment);
        // Polls until the adapter holds the two sections of the first page.
        waitFor("the first page", () -> homeAdapter(activity).items.size() == 2);
        HomeOffersAdapter adapter = homeAdapter(activity);
        // Page one holds types 7 and 8; after the scroll, page two appends 1 and 0, and the last
        // page adds one section of type 6.
        assertEquals(List.of(7, 8), sectionTypes(adapter));

        RecyclerView list = current(activity).getView().findViewById(R.id.recycler_view);
        // Scrolling 400 pixels on a screen only 240dp tall brings the list's end into view, which
        // leads to the next page.
        list.scrollBy(0, 400);
        waitFor("the second page", () -> adapter.items.size() == 4);
        assertEquals(List.of(7, 8, 1, 0), sectionTypes(adapter));
        // the last page: the video cards, shown with their thumbnails
        waitFor("the video cards", () -> {
            // Scrolls again on every poll, since the video view can only be found once its row has
            // been laid out.
            list.scrollBy(0, 200);
            return adapter.items.size() == 5 && find(list, ObverioVideoView.class, null) != null;
        });
        // Index 4 is the fifth section, the video section from the last page.
        assertEquals(6, (int) sectionTypes(adapter).get(4));

        // pull to refresh starts over at the first page
        ((HomeFragment) current(activity)).onRefresh();
        waitFor("the reloaded first page", () -> adapter.items.size() == 2);
        assertEquals(List.of(7, 8), sectionTypes(adapter));
    }

    @Test
    public void aFailedFirstLoadOffersRetryAndRetryLoadsAgain() throws Exception {
        // Points the client at a local port that answers nothing useful, so the first load fails;
        // configure rebuilds the client so it reads the changed property.
        System.setProperty("obverio.base_url", "http://127.0.0.1:9");
        ApiClientHolder.configure(RuntimeEnvironment.getApplication());
        BottomNavHomeActivity activity;
        try {
            activity = start();
            waitFor("the retry snackbar", () -> activity.findViewById(R.id.snackbar_action) != null);
        } finally {
            // The finally block restores the server address and reconfigures the client even when
            // the wait times out, so later tests do not inherit the unreachable address.
            server.pointAppHere();
            ApiClientHolder.configure(RuntimeEnvironment.getApplication());
        }
        // Nothing from the failed load reached the adapter.
        assertTrue(homeAdapter(activity).items.isEmpty());

        // The snackbar action reloads, now against the restored server.
        activity.findViewById(R.id.snackbar_action).performClick();
        waitFor("the first page after retry", () -> homeAdapter(activity).items.size() == 2);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeShortcutsOpenTheSearchTabACategoryOfferListsAndAProduct() throws Exception {
        BottomNavHomeActivity activity = start();
        // on a phone the first page leaves the list's end in view: the next comes unscrolled
        waitFor("the second page", () -> homeAdapter(activity).items.size() >= 4);
        // The taller 640dp screen is set on this test alone through its own @Config.
        RecyclerView list = current(activity).getView().findViewById(R.id.recycler_view);

        // a top-category tile opens its category's grid
        waitFor("the category tiles", () -> {
            // Small steps of 50 pixels, so the tile row gets laid out before it scrolls past.
            list.scrollBy(0, 50);
            return find(list, SuggestionCard.class, "Mobile phones") != null;
        });
        // The click replaces the container fragment; popping the back stack right after returns to
        // the home so the same list can be searched again.
        find(list, SuggestionCard.class, "Mobile phones").performClick();
        waitFor("the category grid", () -> current(activity) instanceof CategoryFragment);
        activity.getSupportFragmentManager().popBackStackImmediate();

        // the banner opens its offer's list (the phones)
        waitFor("the banner", () -> {
            list.scrollBy(0, 100);
            return find(list, Banner.class, null) != null;
        });
        // Child 0 of the banner's pager is its first page; clicking it opens a list holding two
        // products.
        find(list, Banner.class, null).mViewPager.getChildAt(0).performClick();
        waitFor("the banner's list", () -> current(activity) instanceof SimpleListFragment && listed(activity) == 2);
        activity.getSupportFragmentManager().popBackStackImmediate();

        // "more" of an offer group opens its list of the group's products
        waitFor("the offer group", () -> {
            list.scrollBy(0, 100);
            return find(list, ShopOffersGroup.class, null) != null;
        });
        // R.id.more is looked up inside the group, so another section's more button cannot be the
        // one clicked.
        find(list, ShopOffersGroup.class, null).findViewById(R.id.more).performClick();
        waitFor("the group's list", () -> current(activity) instanceof SimpleListFragment && listed(activity) == 2);
        activity.getSupportFragmentManager().popBackStackImmediate();

        // a product of the group opens its page and tells the server the row's type and position
        find(list, ShopOffersGroup.class, null).getRecyclerView().getChildAt(0).performClick();
        // The product click posts once to /v4/special-offers/click/, and the row_position form
        // field holds the group's position, here the string "3".
        waitFor("the product page", () -> current(activity) instanceof BaseProductFragment
                && server.posted("/v4/special-offers/click/").size() == 1);
        assertEquals("3", server.posted("/v4/special-offers/click/").get(0).get("row_position"));
        activity.getSupportFragmentManager().popBackStackImmediate();

        // the toolbar's search icon selects the search tab
        ((HomeFragment) current(activity)).getView().findViewById(R.id.toolbar).findViewById(R.id.left_icon).performClick();
        // Idling runs whatever the icon click queued before the selected tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BottomNavHomeActivity.TAB_SEARCH, activity.mBottomBar.getSelectedTab());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // the home's top categories load beside the tab's
    public void categoryTreeOpensAChildLevelAndItsGridPagesToTheEnd() throws Exception {
        BottomNavHomeActivity activity = start();
        activity.mBottomBar.selectTab(BottomNavHomeActivity.TAB_CATEGORY, true);
        // Both the fragment type and the "Digital" card are polled for, since the tree's rows
        // appear only after the fragment does.
        waitFor("the top categories", () -> current(activity) instanceof TopCategoryFragment
                && find(current(activity).getView(), TopCategoryCard.class, "Digital") != null);
        RecyclerView tree = current(activity).getView().findViewById(R.id.recycler_cats);
        // Two top-level categories in the tree.
        assertEquals(2, tree.getAdapter().getItemCount());

        find(tree, TopCategoryCard.class, "Digital").performClick();
        // getView() is checked for null because the child level is a new fragment that may not
        // have its view yet.
        waitFor("the child level", () -> current(activity).getView() != null
                && find(current(activity).getView(), TopCategoryCard.class, "Laptops") != null);
        RecyclerView children = current(activity).getView().findViewById(R.id.recycler_cats);
        // Three rows at the child level; the first, found by type with no text, is the entry for
        // all products.
        assertEquals(3, children.getAdapter().getItemCount());

        // the first row shows all products of the category: its grid, two products a page
        ((View) find(children, TopCategoryCard.class, null)).performClick();
        waitFor("the category grid", () -> current(activity) instanceof CategoryFragment);
        CategoryFragment grid = (CategoryFragment) current(activity);
        // The grid keeps its own list id, R.id.recycler_view_in_category, unlike the home list.
        RecyclerView products = grid.getView().findViewById(R.id.recycler_view_in_category);
        CategoryAdapter adapter = (CategoryAdapter) products.getAdapter();
        // the first page leaves the grid's end near: the second comes unscrolled
        waitFor("the second page", () -> adapter.getPageCount() == 3);
        products.scrollBy(0, 400);
        // Scrolling again asks for more until the adapter reports endReached.
        waitFor("the end", () -> adapter.endReached);
        // Calling update once the end is reached must not load another page: the page count stays
        // at 3 and the fragment keeps its view.
        grid.update();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, adapter.getPageCount());
        assertNotNull(grid.getView());
    }
}
