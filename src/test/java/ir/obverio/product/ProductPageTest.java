package ir.obverio.product;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.orhanobut.hawk.Hawk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.core.views.cards.ShopInfoView;
import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.Fragments.baseproduct.detail.BaseProductImageSlider;
import ir.obverio.Fragments.baseproduct.detail.ProductDetailsCard;
import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryAdapter;
import ir.obverio.Fragments.baseproduct.price_history.PriceHistoryFragment;
import ir.obverio.Fragments.feedback.ClusteringFeedbackFragment;
import ir.obverio.R;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.dialogs.FlagDialog;
import ir.obverio.dialogs.ModalDialog;
import ir.obverio.models.ObverioUser;
import ir.obverio.views.BpActivityActions;
import ir.obverio.views.baseproductcard.BaseProductHeaderCard;
import ir.obverio.views.baseproductcard.BaseProductShopCard;
import ir.obverio.StandInBackend;

/** The product page from the home screen, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest extends StandInBackend {

    private static final String PRK = "prk-phone-a";
    private BottomNavHomeActivity home;

    @Before
    public void startHome() {
        // A fresh home for every test.
        home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        // Removing the user makes each test start signed out; the signed-in test stores its own
        // user.
        Hawk.delete("obverio_user");
    }


    private Fragment top() {
        // Idling first commits pending fragment transactions, so the lookup sees the fragment just
        // opened.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(home.getFragmentContainerId());
    }

    /** Opens the product by key as a card does and waits for its sellers (the full product). */
    private ProductDetailsCard openProduct() throws InterruptedException {
        home.openFragment(BaseProductFragment.newInstance(null, -1, PRK, false));
        BaseProductFragment page = (BaseProductFragment) top();
        RecyclerView recycler = page.getView().findViewById(R.id.recyclerAllData);
        // Position 1 is the details card. It is null until laid out, so it is checked before the
        // cast, and its container turns visible only once the sellers have loaded.
        waitFor("the sellers", () -> recycler.getLayoutManager().findViewByPosition(1) != null
                && ((ProductDetailsCard) recycler.getLayoutManager().findViewByPosition(1))
                .findViewById(R.id.container).getVisibility() == View.VISIBLE);
        return (ProductDetailsCard) recycler.getLayoutManager().findViewByPosition(1);
    }

    /**
     * The header card sits at position 0; it is read only after openProduct has waited for the
     * page.
     */
    private BaseProductHeaderCard header() {
        RecyclerView recycler = top().getView().findViewById(R.id.recyclerAllData);
        return (BaseProductHeaderCard) recycler.getLayoutManager().findViewByPosition(0);
    }

    @Test
    public void productShowsNameSellersAndChart() throws Exception {
        ProductDetailsCard details = openProduct();
        assertEquals("Galaxy A55 128GB", header().name1.getText().toString());

        BaseProductShopCard shops = details.findViewById(R.id.shop_view);
        List<String> names = new java.util.ArrayList<>();
        // Builds one "name price" string per ShopInfoView child and skips other child views, so
        // the count below counts sellers only.
        for (int i = 0; i < shops.getChildCount(); i++)
            if (shops.getChildAt(i) instanceof ShopInfoView)
                names.add(((ShopInfoView) shops.getChildAt(i)).shopName.getText() + " "
                        + ((ShopInfoView) shops.getChildAt(i)).newPrice.getText());
        assertEquals(2, names.size());
        assertTrue(names.contains("Blue Store 18900000") && names.contains("Digi Corner 18450000"));

        LineChart chart = details.findViewById(R.id.chart);
        waitFor("the chart", () -> chart.getData() != null);
        // One entry per day: x is the day index 0, 1, 2 and y that day's price. The last point,
        // 18450000, equals the cheaper seller's price asserted above.
        assertEquals(3, chart.getData().getEntryCount());
        // one point a day of the price history, at its price
        List<Entry> points = chart.getData().getDataSets().get(0).getValues();
        float[] prices = {19900000f, 19200000f, 18450000f};
        for (int i = 0; i < 3; i++) {
            assertEquals(i, points.get(i).getX(), 0f);
            assertEquals(prices[i], points.get(i).getY(), 0f);
        }

        // in-store seller, specifications, the review and the similar listing (the other phone)
        BaseProductShopCard instore = details.findViewById(R.id.instore_view);
        // The first child of the in-store card is its one seller.
        assertEquals("Cold Box", ((ShopInfoView) instore.getChildAt(0)).shopName.getText().toString());
        android.view.ViewGroup specs = details.findViewById(R.id.llProductSpecificationContainer);
        // the headers' rows in the catalogue's order: General's first
        assertEquals("Brand", ((TextView) specs.getChildAt(0).findViewById(R.id.key)).getText().toString());
        assertEquals(View.VISIBLE, details.findViewById(R.id.review_card).getVisibility());
        RecyclerView similar = details.findViewById(R.id.sheypoor_recycler_view);
        waitFor("the similar listings", () -> similar.getAdapter() != null);
        // The similar listing is the single other phone in the fixture data.
        assertEquals(1, similar.getAdapter().getItemCount());

        // Tapping the header images opens the slider fragment on top of the page.
        header().findViewById(R.id.image_views).performClick();
        BaseProductImageSlider gallery = (BaseProductImageSlider) top();
        androidx.viewpager.widget.ViewPager slider = gallery.getView().findViewById(R.id.slider);
        assertEquals(3, slider.getAdapter().getCount()); // both images, then the main one again
    }

    @Test
    public void flagDialogLoadsOptionsAndPostsTheReason() throws Exception {
        openProduct();
        // The dialog is built over the product the header holds, as the page would build it.
        FlagDialog dialog = new FlagDialog(home, header().product);
        dialog.show();
        LinearLayout options = dialog.findViewById(R.id.content);
        // The backend's flag options are loaded into the dialog: three rows.
        waitFor("the flag options", () -> options.getChildCount() == 3);
        options.getChildAt(1).performClick();
        waitFor("the flag", () -> !server.posted("/v4/base-product/flag/").isEmpty());
        Map<String, String> post = server.posted("/v4/base-product/flag/").get(0);
        assertEquals(PRK, post.get("prk"));
        // Clicking the second row (child 1) posts reason "2" together with the product key.
        assertEquals("2", post.get("reason"));
    }

    @Test
    public void chartOpensPriceHistoryWhichPagesAndLinksBack() throws Exception {
        ProductDetailsCard details = openProduct();
        // Tapping the price-change label opens the PriceHistoryFragment on top.
        details.findViewById(R.id.tvChangesOfListPrice).performClick();
        PriceHistoryFragment history = (PriceHistoryFragment) top();
        RecyclerView rows = history.getView().findViewById(R.id.recyclerView);
        PriceHistoryAdapter adapter = (PriceHistoryAdapter) rows.getAdapter();
        // the first page leaves the list's end in view: the next pages come unscrolled
        waitFor("the second page", () -> adapter.getItemCount() == 3);
        // The extra page asked for here is empty, so the item count stays at 3.
        adapter.loadNextPage();
        waitFor("the empty last page", () -> true);
        assertEquals(3, adapter.getItemCount());
        // The first row is titled "Price decreased".
        assertEquals("Price decreased", adapter.items.get(0).getTitle().toString());

        // The left icon goes back to the product page.
        history.getView().findViewById(R.id.left_icon).performClick();
        assertTrue(top() instanceof BaseProductFragment);
    }

    @Test
    public void likeAndWatchOfSignedInUserArePosted() throws Exception {
        // Any ObverioUser stored under "obverio_user" counts as signed in, so the like and watch
        // are posted at once.
        Hawk.put("obverio_user", new ObverioUser());
        openProduct();
        BpActivityActions actions = header().mActions;
        actions.findViewById(R.id.like).performClick();
        // likeState and watchState read 1 untouched and 0 once the post has succeeded, as the
        // signed-out test shows.
        waitFor("the like", () -> actions.likeState == 0);
        List<Map<String, String>> posts = server.posted("/v4/user/like/add/");
        // The newest post is read, so posts left by earlier tests do not matter.
        assertEquals(PRK, posts.get(posts.size() - 1).get("prk"));

        actions.findViewById(R.id.watch).performClick();
        waitFor("the watch", () -> actions.watchState == 0);
        posts = server.posted("/v4/user/watch/add/");
        assertEquals(PRK, posts.get(posts.size() - 1).get("prk"));
    }

    @Test
    public void signedOutLikeAsksToSignInThenEndsLikedOnly() throws Exception {
        // Counts taken before the page opens, so the test compares growth rather than totals.
        int before = server.posted("/v4/user/like/add/").size();
        int watchesBefore = server.posted("/v4/user/watch/add/").size();
        openProduct();
        BpActivityActions actions = header().mActions;
        // the sign-in dialog closed unused: nothing is posted and the button is usable again
        actions.findViewById(R.id.like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A signed-out like opens a ModalDialog tagged "AuthenticateDialog".
        ModalDialog dialog = (ModalDialog) home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog");
        dialog.getView().findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Closing it unused leaves likeState at 1, and nothing is posted.
        assertEquals(1, actions.likeState);
        assertEquals(before, server.posted("/v4/user/like/add/").size());

        // signed in from the dialog: welcomed, and the product is liked (the tapped button) only
        actions.findViewById(R.id.like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View auth = ((ModalDialog) home.getSupportFragmentManager().findFragmentByTag("AuthenticateDialog")).getView();
        ((EditText) auth.findViewById(R.id.editTextPhoneNumber)).setText("09121234567");
        auth.findViewById(R.id.signin).performClick();
        // The code field shows only after the backend answers the phone-number step.
        waitFor("the code step", () -> auth.findViewById(R.id.codeLayout).getVisibility() == View.VISIBLE);
        ((EditText) auth.findViewById(R.id.editTextCode)).setText("24680");
        // Sending the code finishes sign-in; the like that was waiting is then posted and the
        // welcome dialog shown.
        auth.findViewById(R.id.sendCode).performClick();
        waitFor("liked", () -> actions.likeState == 0);
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("welcomeDialog"));
        List<Map<String, String>> likes = server.posted("/v4/user/like/add/");
        assertEquals(PRK, likes.get(likes.size() - 1).get("prk"));
        // Only the tapped action resumes: the watch stays at 1, and no watch post is added.
        assertEquals(1, actions.watchState);
        assertEquals(watchesBefore, server.posted("/v4/user/watch/add/").size());
    }

    @Test
    public void groupingErrorReportPostsItsReason() throws Exception {
        ProductDetailsCard details = openProduct();
        // The grouping-error link opens ClusteringFeedbackFragment on top.
        details.findViewById(R.id.reportBug1).performClick();
        ClusteringFeedbackFragment report = (ClusteringFeedbackFragment) top();
        View form = report.getView();

        form.findViewById(R.id.reportBtn).performClick(); // no reason picked: nothing is sent
        shadowOf(Looper.getMainLooper()).idle(); // the button takes clicks again
        ((com.rey.material.widget.CheckBox) form.findViewById(R.id.duplicateProductCB)).setChecked(true);
        ((TextView) form.findViewById(R.id.editTextDescription)).setText("same phone twice");
        form.findViewById(R.id.reportBtn).performClick();
        waitFor("the report", () -> !server.posted("/v4/feedback/clustering/").isEmpty());
        // the answer clears the form (else it lands in the next test's start)
        waitFor("the answer", () -> ((TextView) form.findViewById(R.id.editTextDescription)).length() == 0);

        List<Map<String, String>> posts = server.posted("/v4/feedback/clustering/");
        // Exactly one report: the first, empty click added none.
        assertEquals(1, posts.size());
        // The form sends a single "json" field; the product key and the typed description must
        // both appear in it.
        String json = posts.get(0).get("json");
        assertNotNull(json);
        assertTrue(json.contains("\"prk\":\"" + PRK + "\"") && json.contains("same phone twice"));
        assertTrue(json.contains("\u0645\u062d\u0635\u0648\u0644 \u062a\u06a9\u0631\u0627\u0631\u06cc"));
    }
}
