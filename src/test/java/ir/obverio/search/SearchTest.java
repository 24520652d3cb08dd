package ir.obverio.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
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
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ir.obverio.Fragments.baseproduct.list.SearchFragment;
import ir.obverio.Fragments.baseproduct.list.adapter.BaseProductListAdapter;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.models.BaseProduct;
import ir.obverio.models.SearchQuery;

/** The search tab: a query, paging, sort, refine, badges, the empty card, spell-check and voice. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    static final ShopServer server = new ShopServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Fragment current(BottomNavHomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static BaseProductListAdapter adapter(Fragment fragment) {
        return (BaseProductListAdapter) ((RecyclerView) fragment.getView().findViewById(R.id.recycler)).getAdapter();
    }

    static List<String> names(Fragment fragment) {
        List<String> names = new ArrayList<>();
        for (BaseProduct product : adapter(fragment).getItems()) names.add(product.getName1().toString());
        return names;
    }

    static BottomNavHomeActivity searchTab() {
        BottomNavHomeActivity home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        home.mBottomBar.binding.search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Types the text in the search box and presses the keyboard's search key; waits for the list. */
    static Fragment search(BottomNavHomeActivity home, String text) throws InterruptedException {
        Fragment before = current(home);
        EditText edit = before.getView().findViewById(R.id.search_edit);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return awaitNewList(home, before);
    }

    static Fragment awaitNewList(BottomNavHomeActivity home, Fragment before) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment after = current(home);
        assertNotSame(before, after);
        idleUntil(() -> adapter(after).getItems().size() > 0 || adapter(after).empty);
        return after;
    }

    @Test
    public void queryFromTheSearchTabListsMatchesAndPageTwoAppends() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment tab = current(home);
        assertTrue(tab instanceof SearchFragment);
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.search_edit).getVisibility());

        Fragment results = search(home, "phone");
        idleUntil(() -> names(results).size() == 3);
        // Two to a page: the second page's product follows the first page's two.
        assertEquals(List.of("Phone Alpha", "Phone Beta", "Phone Gamma"), names(results));
        assertTrue(server.requests("q=phone").stream().anyMatch(r -> r.contains("page=1")));
    }

    @Test
    public void orderAndRefineChangeTheRequestAndTheResults() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment results = search(home, "phone");

        results.getView().findViewById(R.id.order_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment order = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("OrderDialogTag");
        order.getDialog().findViewById(R.id.content).findViewWithTag("price").performClick();
        Fragment sorted = awaitNewList(home, results);
        idleUntil(() -> names(sorted).size() == 3);
        assertEquals(List.of("Phone Beta", "Phone Alpha", "Phone Gamma"), names(sorted));

        sorted.getView().findViewById(R.id.refine_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog refine = ShadowDialog.getLatestDialog();
        ((EditText) refine.findViewById(R.id.price_to)).setText("2000");
        refine.findViewById(R.id.ok).performClick();
        Fragment refined = awaitNewList(home, sorted);
        idleUntil(() -> server.requests("price__lt=2000").size() > 0);
        assertEquals(List.of("Phone Beta", "Phone Alpha"), names(refined));
        assertTrue(server.requests("price__lt=2000").get(0).contains("sort=price"));
    }

    @Test
    public void removingABadgeSearchesAgain() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment before = current(home);
        home.openFragment(SearchFragment.newInstance(new SearchQuery().withQueryText("phone").withPriceTo(2000)));
        Fragment refined = awaitNewList(home, before);
        assertEquals(2, names(refined).size());

        RecyclerView badges = refined.getView().findViewById(R.id.rv_filter_badges);
        assertEquals(1, badges.getAdapter().getItemCount());
        badges.getChildAt(0).findViewById(R.id.close_icon).performClick();
        Fragment all = awaitNewList(home, refined);
        idleUntil(() -> names(all).size() == 3);
        assertEquals(3, names(all).size());
    }

    @Test
    public void noResultsShowTheEmptyCard() throws Exception {
        Fragment results = search(searchTab(), "zzz");
        assertTrue(adapter(results).empty);
        String text = adapter(results).emptySearchCard.getTextView().getText().toString();
        assertTrue(text, text.contains("«zzz»"));
    }

    @Test
    public void spellCheckSuggestionCanBeForcedOrDisabled() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment misspelt = search(home, "fone");
        TextView suggestion = misspelt.getView().findViewById(R.id.spell_check_action);
        assertEquals("phone", suggestion.getText().toString());
        suggestion.performClick();
        idleUntil(() -> names(misspelt).size() == 3);
        assertTrue(server.requests("spell=force").get(0).contains("nsq=fone"));

        Fragment corrected = search(home, "phnoe");
        idleUntil(() -> names(corrected).size() == 3);
        ((TextView) corrected.getView().findViewById(R.id.spell_check_action)).performClick();
        idleUntil(() -> adapter(corrected).empty);
        assertTrue(server.requests("spell=disable").get(0).contains("q=phnoe"));
    }

    @Test
    public void voiceSearchSearchesTheRecognizedText() throws Exception {
        BottomNavHomeActivity home = searchTab();
        Fragment tab = current(home);
        tab.getView().findViewById(R.id.menu).performClick();
        Intent recognizer = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

        ArrayList<String> heard = new ArrayList<>(List.of("phone gamma"));
        shadowOf(home).receiveResult(recognizer, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        Fragment results = awaitNewList(home, tab);
        assertEquals(List.of("Phone Gamma"), names(results));
    }
}
