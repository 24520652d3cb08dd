/*
 * Checks the home activity's search tab under Robolectric, with StandInBackend as the base class.
 * searchTab opens the tab, and search types a query and presses the keyboard's search key.
 * awaitNewList waits for the new list fragment that each search, sort or refine puts in the
 * container, and names reads that list's products in order. The tests drive the sort sheet, the
 * refine dialog and its category picker, filter badges, the empty card, spell-check suggestions
 * and voice input. They check the listed names and, for refine, the request URLs the client
 * cached. searchTab and search are public static, so other tests can reach a product pager through
 * a search.
 */
package ir.obverio.search;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.network.ApiClientHolder;
import ir.obverio.Fragments.baseproduct.detail.BaseProductViewPagerActivity;
import ir.obverio.Fragments.baseproduct.list.SearchFragment;
import ir.obverio.Fragments.baseproduct.list.adapter.BaseProductListAdapter;
import ir.obverio.R;
import ir.obverio.StandInBackend;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SearchQuery;
import ir.obverio.network.repository.CategoryRepository;

/** The search tab: a query, paging, sort, refine, badges, the empty card, spell-check and voice. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StandInBackend {

    /**
     * The fragment currently in the home's container; each new search replaces it, so callers
     * compare fragments by identity.
     */
    static Fragment current(BottomNavHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static BaseProductListAdapter adapter(Fragment fragment) {
        // The list's adapter holds both the loaded products and the empty flag that the waits
        // read.
        return (BaseProductListAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recycler)).getAdapter();
    }

    static List<String> names(Fragment fragment) {
        List<String> names = new ArrayList<>();
        // Names come in adapter order, so the asserts on these lists also check sort order and
        // paging.
        for (BaseProduct product : adapter(fragment).getItems()) names.add(product.getName1().toString());
        return names;
    }

    public static BottomNavHomeActivity searchTab() {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        // The bottom bar's search button switches tabs, and idle commits the fragment swap.
        home.mBottomBar.binding.search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Types the text in the search box and presses the keyboard's search key; waits for the list. */
    public static Fragment search(BottomNavHomeActivity home, String text) throws InterruptedException {
        Fragment before = current(home);
        EditText edit = before.getView().findViewById(R.id.search_edit);
        edit.setText(text);
        // The editor action, not the text change, starts the search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return awaitNewList(home, before);
    }

    static Fragment awaitNewList(BottomNavHomeActivity home, Fragment before) throws InterruptedException {
        // idle commits the replacing fragment; assertNotSame fails if the action did not open a
        // new list.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment after = current(home);
        assertNotSame(before, after);
        // The wait ends when items have arrived or the adapter has marked itself empty, so it also
        // covers searches with no match.
        waitFor(() -> adapter(after).getItems().size() > 0 || adapter(after).empty);
        return after;
    }

    @Test
    public void queryFromTheSearchTabListsMatchesAndPageTwoAppends() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment tab = current(home);
        assertTrue(tab instanceof SearchFragment);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.search_edit).getVisibility());

        // "a" is in every product's names; the stand-in answers two to a page, most popular first.
        Fragment results = search(home, "a");
        // Four names mean that a second page of two was requested and appended after the first.
        waitFor(() -> names(results).size() == 4);
        assertEquals(List.of("Galaxy A55 128GB", "Redmi Note 13 256GB", "ThinkPad E14 Gen 5", "Side by Side 700L"),
                names(results));

        // a result opens the product pager over the results, at that result
        ((RecyclerView) results.getView().findViewById(R.id.recycler)).getChildAt(2).performClick(); // row 0 is the header
        shadowOf(Looper.getMainLooper()).idle();
        // The results open through startActivityForResult. The intent carries all four loaded
        // results, and the pager starts at the clicked one: child 2 sits after the header, so it
        // is result index 1.
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(BaseProductViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(4, opened.getParcelableArrayListExtra("products").size());
        ActivityController<BaseProductViewPagerActivity> pager = Robolectric.buildActivity(BaseProductViewPagerActivity.class, opened).setup();
        assertEquals(1, ((ViewPager) pager.get().findViewById(R.id.pager)).getCurrentItem());
        // The pager is taken through pause, stop and destroy so its activity does not outlive the
        // test.
        pager.pause().stop().destroy();
    }

    @Test
    public void orderAndRefineChangeTheRequestAndTheResults() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment results = search(home, "a");

        // The order button shows the sort sheet as a dialog fragment tagged OrderDialogTag.
        results.getView().findViewById(R.id.order_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment order = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("OrderDialogTag");
        // Sort options are found by tag in the sheet's content; choosing one opens a new list,
        // which awaitNewList waits for.
        order.getDialog().findViewById(R.id.content).findViewWithTag("price").performClick();
        Fragment sorted = awaitNewList(home, results);
        waitFor(() -> names(sorted).size() == 4);
        // Ordering by price swaps the first two results compared with the popularity order above.
        assertEquals(List.of("Redmi Note 13 256GB", "Galaxy A55 128GB", "ThinkPad E14 Gen 5", "Side by Side 700L"),
                names(sorted));

        sorted.getView().findViewById(R.id.refine_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refine dialog is not looked up as a fragment here; the latest dialog shown is taken
        // instead.
        Dialog refine = ShadowDialog.getLatestDialog();
        ((EditText) refine.findViewById(R.id.price_to)).setText("20000000");
        refine.findViewById(R.id.radio_btn).performClick(); // only available
        refine.findViewById(R.id.ok).performClick();
        Fragment refined = awaitNewList(home, sorted);
        waitFor(() -> names(refined).size() == 2);
        // The sent request is checked through the URLs held by the shared client's cache; any URL
        // containing available=true shows that refine passed the flag.
        boolean availableSent = false;
        for (Iterator<String> urls = ApiClientHolder.cache.urls(); urls.hasNext(); )
            availableSent |= urls.next().contains("available=true");
        assertTrue(availableSent);
        // Under 20,000,000 and still cheapest first.
        assertEquals(List.of("Redmi Note 13 256GB", "Galaxy A55 128GB"), names(refined));
    }

    @Test
    public void orderSheetOpenWhileTheScreenIsRecreatedCloses() throws Exception {
        // Kept as a controller so the test can recreate the activity while the sheet is showing.
        ActivityController<BottomNavHomeActivity> screen = Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        screen.get().mBottomBar.binding.search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        search(screen.get(), "a").getView().findViewById(R.id.order_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation the sheet is not restored, so looking it up by its tag returns null.
        BottomNavHomeActivity recreated = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(recreated.getSupportFragmentManager().findFragmentByTag("OrderDialogTag"));
    }

    @Test
    public void refineShowsAMaximumPriceAtIndexFourHundred() throws Exception {
        // 400,000,000 is index 400 of the price scale, a real maximum
        BottomNavHomeActivity home = searchTab();
        Fragment before = current(home);
        // Opens a results list with the maximum price already set, as a refine would; the dialog
        // must then read that price back unchanged.
        home.openFragment(SearchFragment.newInstance(new SearchQuery().withQueryText("a").withPriceTo(400000000)));
        awaitNewList(home, before).getView().findViewById(R.id.refine_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the full price, not a cleared bound and not the scale index.
        assertEquals("400000000", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.price_to)).getText().toString());
    }

    @Test
    public void refineByCategoryFromTheCategoryTree() throws Exception {
        // The category tree is loaded from stored preferences; the wait makes sure it is ready
        // before the picker needs it.
        CategoryRepository.Companion.loadCategoriesFromPref();
        waitFor(() -> !CategoryRepository.Companion.isLoading() && !CategoryRepository.categories.isEmpty());
        BottomNavHomeActivity home = searchTab();
        Fragment results = search(home, "a");

        results.getView().findViewById(R.id.refine_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refine = ShadowDialog.getLatestDialog();
        refine.findViewById(R.id.pick_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog picker = ShadowDialog.getLatestDialog();
        View laptops = null;
        // Each tree node's radio button sits beside a title view in its parent, so the Laptops
        // node is found by that title.
        for (View node : picker.findViewById(R.id.tree_parent).getTouchables())
            if (node instanceof RadioButton && ((TextView) ((View) node.getParent()).findViewById(R.id.title)).getText().toString().equals("Laptops"))
                laptops = node;
        laptops.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's ok hands the choice back to the refine dialog, and that dialog's ok then
        // runs the search.
        picker.findViewById(R.id.ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        refine.findViewById(R.id.ok).performClick();
        Fragment refined = awaitNewList(home, results);
        assertEquals(List.of("ThinkPad E14 Gen 5"), names(refined));
    }

    @Test
    public void removingABadgeSearchesAgain() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment before = current(home);
        // Opening with a price cap produces exactly one filter badge.
        home.openFragment(SearchFragment.newInstance(new SearchQuery().withQueryText("a").withPriceTo(20000000)));
        Fragment refined = awaitNewList(home, before);
        assertEquals(2, names(refined).size());

        RecyclerView badges = refined.getView().findViewById(R.id.rv_filter_badges);
        assertEquals(1, badges.getAdapter().getItemCount());
        // Closing the badge drops the filter, so a new list with all four results replaces the
        // refined one.
        badges.getChildAt(0).findViewById(R.id.close_icon).performClick();
        Fragment all = awaitNewList(home, refined);
        waitFor(() -> names(all).size() == 4);
        assertEquals(4, names(all).size());
    }

    @Test
    public void noResultsShowTheEmptyCard() throws Exception {
        Fragment results = search(searchTab(), "zzz");
        assertTrue(adapter(results).empty);
        // The empty card quotes the typed text between guillemets.
        String text = adapter(results).emptySearchCard.getTextView().getText().toString();
        assertTrue(text, text.contains("«zzz»"));
    }

    @Test
    public void spellCheckSuggestionCanBeForcedOrDisabled() throws Exception {
        BottomNavHomeActivity home = searchTab();
        // Two letters off: the stand-in finds nothing and suggests; forcing the suggestion finds it.
        Fragment misspelt = search(home, "gallaxi");
        assertTrue(adapter(misspelt).empty);
        // The suggestion appears in the spell-check view; clicking it searches in the same
        // fragment, so the wait reads misspelt instead of awaiting a new list.
        TextView suggestion = misspelt.getView().findViewById(R.id.spell_check_action);
        assertEquals("galaxy", suggestion.getText().toString());
        suggestion.performClick();
        waitFor(() -> names(misspelt).size() == 1);
        assertEquals(List.of("Galaxy A55 128GB"), names(misspelt));

        // One letter off: the stand-in searches its correction; disabling it searches the text typed.
        Fragment corrected = search(home, "galaxi");
        assertEquals(List.of("Galaxy A55 128GB"), names(corrected));
        ((TextView) corrected.getView().findViewById(R.id.spell_check_action)).performClick();
        waitFor(() -> adapter(corrected).empty);
        assertTrue(adapter(corrected).empty);
    }

    @Test
    public void voiceSearchSearchesTheRecognizedText() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment tab = current(home);
        // The menu button starts speech recognition through startActivityForResult, and
        // receiveResult feeds the recognized phrases back.
        tab.getView().findViewById(R.id.menu).performClick();
        Intent recognizer = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

        ArrayList<String> heard = new ArrayList<>(List.of("redmi note"));
        shadowOf(home).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        // The first recognized phrase runs as a query and opens a new list.
        Fragment results = awaitNewList(home, tab);
        assertEquals(List.of("Redmi Note 13 256GB"), names(results));
    }
}
