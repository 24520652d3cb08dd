/*
 * Checks a shop's rating page, the comment actions on it and the two shop lists under Robolectric,
 * on a screen tall enough for a shop page's comments. Each test starts a home activity and stores
 * a user in Hawk. Shop pages are opened either through a product page's seller row, which
 * sellerRow finds, or directly with ShopRatingFragment.newInstance. comments finds the comments
 * tab and waits for its list, and row picks a laid-out card by type. Tests poll with waitFor
 * wherever a server reply has to land. They then check views, started intents, the clipboard,
 * toasts, the server's posted requests or the local database. The liked and watched product lists
 * the product page loads are static, so forgetTheUsersLists clears them once after the class.
 */
package ir.obverio.shops;

import static ir.obverio.Waits.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.orhanobut.hawk.Hawk;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.core.views.cards.ShopInfoView;
import app.network.ApiClientHolder;
import ir.obverio.Fragments.baseproduct.detail.BaseProductFragment;
import ir.obverio.Fragments.baseproduct.detail.BaseProductViewPagerActivity;
import ir.obverio.Fragments.baseproduct.detail.ProductDetailsCard;
import ir.obverio.Fragments.shops.RatingPagerAdapter;
import ir.obverio.Fragments.shops.ShopCommentsFragment;
import ir.obverio.Fragments.shops.ShopFragment;
import ir.obverio.Fragments.shops.ShopRatingFragment;
import ir.obverio.Fragments.shops.ShopsFragment;
import ir.obverio.Fragments.shops.WhyCommentRejectedDialog;
import ir.obverio.Fragments.shops.submitCommentFragment;
import ir.obverio.R;
import ir.obverio.activities.BaseActivity;
import ir.obverio.activities.home.BottomNavHomeActivity;
import ir.obverio.db.DatabaseHelper;
import ir.obverio.models.ObverioUser;
import ir.obverio.models.Shop;
import ir.obverio.utils.AppUtils;
import ir.obverio.views.ShopRatingHeaderView;
import ir.obverio.views.rating.OthersCommentCard;
import ir.obverio.views.rating.SatisfyQuestionCard;
import ir.obverio.views.rating.UserCommentCard;
import ir.obverio.search.SearchTest;
import ir.obverio.StandInBackend;

/** A shop's page from a seller row of the product page, and the shop lists, on the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // tall enough for a shop's page with all its comments
public class ShopsTest extends StandInBackend {

    /**
     * The activity the tests act on; some tests replace it with a recreated or pager activity,
     * which top then reads.
     */
    private BaseActivity home;

    @AfterClass
    public static void forgetTheUsersLists() {
        // the signed-in user's lists that the product page loaded are static for the whole run
        userlists.LikedProducts.products = null;
        userlists.WatchedProducts.products = null;
    }

    @Before
    public void startHome() {
        // A fresh home for each test; the user is stored after setup, so it is in place for every
        // screen the test opens afterwards.
        home = Robolectric.buildActivity(BottomNavHomeActivity.class).setup().get();
        // The stored user makes the comment actions treat the session as signed in; deleting the
        // entry later signs out.
        Hawk.put("obverio_user", new ObverioUser());
    }


    private Fragment top() {
        // Idles first so that a pending fragment transaction is committed before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(home.getFragmentContainerId());
    }

    /** The product page's seller row of the shop, for the product with the key. */
    private ShopInfoView sellerRow(String prk, String shop) throws InterruptedException {
        // Opens the product page by its key alone; the other arguments are null, -1 or false.
        home.openFragment(BaseProductFragment.newInstance(null, -1, prk, false));
        return sellerRow(top(), shop);
    }

    private ShopInfoView sellerRow(Fragment page, String shop) throws InterruptedException {
        RecyclerView recycler = page.getView().findViewById(R.id.recyclerAllData);
        // Position 1 of the product page is the details card; the wait lasts until that card's
        // sellers container is visible, which happens once the offers have arrived.
        waitFor("the sellers", () -> recycler.getLayoutManager().findViewByPosition(1) != null
                && ((ProductDetailsCard) recycler.getLayoutManager().findViewByPosition(1))
                .findViewById(R.id.container).getVisibility() == View.VISIBLE);
        View shops = recycler.getLayoutManager().findViewByPosition(1).findViewById(R.id.shop_view);
        // Seller rows are the ShopInfoView children of shop_view; other children are skipped, and
        // a row is matched by its shown shop name.
        for (int i = 0; i < ((android.view.ViewGroup) shops).getChildCount(); i++)
            if (((android.view.ViewGroup) shops).getChildAt(i) instanceof ShopInfoView
                    && ((ShopInfoView) ((android.view.ViewGroup) shops).getChildAt(i)).shopName.getText().toString().equals(shop))
                return (ShopInfoView) ((android.view.ViewGroup) shops).getChildAt(i);
        throw new AssertionError("no seller row");
    }

    /** The comments list of the open shop page, once loaded. */
    private RecyclerView comments() throws InterruptedException {
        ShopRatingFragment page = (ShopRatingFragment) top();
        // The comments tab is one of the page's child fragments and is found by its type.
        ShopCommentsFragment tab = (ShopCommentsFragment) page.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ShopCommentsFragment).findFirst().get();
        RecyclerView list = tab.getView().findViewById(R.id.recycler_comments);
        // Ready once the list is visible, its adapter is set and at least one card is laid out.
        waitFor("the comments", () -> list.getVisibility() == View.VISIBLE && tab.adapter != null
                && list.getChildCount() > 0);
        return list;
    }

    /** A click on a view with ButterKnife's debounced listener, which is enabled again on the main queue. */
    private static void click(View view) {
        // ButterKnife's debounce ignores further clicks until its re-enable runs on the main
        // queue; the idle lets the next click through.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T> T row(RecyclerView list, Class<T> type) {
        // Only laid-out children are searched, so the wanted card must be on screen; the tall
        // screen qualifier helps with that.
        for (int i = 0; i < list.getChildCount(); i++)
            if (type.isInstance(list.getChildAt(i))) return type.cast(list.getChildAt(i));
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void sellerRowOpensShopPageWithHeaderTabsAndComments() throws Exception {
        sellerRow("prk-phone-a", "Blue Store").shopName.performClick();
        ShopRatingFragment page = (ShopRatingFragment) top();
        ShopRatingHeaderView header = page.getView().findViewById(R.id.topHeader);
        // The header's satisfaction percent becomes visible only once the shop has loaded, so that
        // visibility is what the test waits for.
        waitFor("the shop", () -> header.satPercent.getVisibility() == View.VISIBLE);
        assertEquals("Blue Store", header.binding.shopName.getText().toString());
        assertEquals("Tehran", header.city.getText().toString());
        assertEquals("%۹۳ راضی ", header.satPercent.getText().toString());

        ViewPager pager = page.getView().findViewById(R.id.viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the last of its three tabs.
        assertEquals(2, pager.getCurrentItem());
        RatingPagerAdapter tabs = (RatingPagerAdapter) pager.getAdapter();
        assertEquals("021-5550101", tabs.infoFragment.getView().<TextView>findViewById(R.id.shopPhoneNumber).getText().toString());
        // The copy button puts the shown phone number on the clipboard, and the call button starts
        // a dial intent with that number as a tel URI.
        click(tabs.infoFragment.getView().findViewById(R.id.copyButton));
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("021-5550101", clipboard.getText().toString());
        click(tabs.infoFragment.getView().findViewById(R.id.callButton));
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-5550101", dial.getDataString());
        // The buy-conditions tab lists two entries for this shop.
        assertEquals(2, tabs.buyConditionsFragment.getView().<RecyclerView>findViewById(R.id.infosRecycler)
                .getAdapter().getItemCount());

        // the user's own comment first, then the others' published ones (the pending one is not)
        RecyclerView list = comments();
        assertEquals("Fast delivery, well packed.", row(list, UserCommentCard.class)
                .<TextView>findViewById(R.id.text_comment).getText().toString());
        assertEquals("Price changed after ordering.", row(list, OthersCommentCard.class)
                .<TextView>findViewById(R.id.text).getText().toString());
        // the next page was asked for and the server had none: the loading row is gone
        waitFor("the end of the pages", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void aShopThatFailsToLoadSaysSoAndALeftPageIgnoresItsReply() throws Exception {
        // Shop 99 is unknown to the server, so the load fails; the tabs come from the adapter at
        // once, before any reply.
        home.openFragment(ShopRatingFragment.newInstance("99", "Gone Shop"));
        RatingPagerAdapter tabs = (RatingPagerAdapter) ((ViewPager) top().getView().findViewById(R.id.viewPager)).getAdapter();
        // The failure is reported by a toast, and both info tabs hide their loading views.
        waitFor("the error", () -> ShadowToast.getLatestToast() != null);
        assertEquals("خطایی پیش امده در اینده اقدام فرمایید", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, tabs.infoFragment.getView().findViewById(R.id.loading).getVisibility());
        assertEquals(View.GONE, tabs.buyConditionsFragment.getView().findViewById(R.id.loading).getVisibility());

        // the user leaves the app before a shop's reply lands
        ActivityController<BottomNavHomeActivity> screen = Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        screen.get().openFragment(ShopRatingFragment.newInstance("11", "Blue Store"));
        screen.get().getSupportFragmentManager().executePendingTransactions();
        // The activity is destroyed while shop 11's request is still pending.
        screen.pause().stop().destroy();
        // Waits until the shared OkHttp dispatcher has no running calls, then idles so the late
        // reply's callback runs against the destroyed page; the test passes as long as nothing
        // throws.
        while (ApiClientHolder.client.dispatcher().runningCallsCount() > 0)
            Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void commentActionsOpenWhileTheScreenIsRecreatedStillWork() throws Exception {
        // A controller is used so that recreate can rebuild the screen while a dialog or form is
        // open.
        ActivityController<BottomNavHomeActivity> screen = Robolectric.buildActivity(BottomNavHomeActivity.class).setup();
        home = screen.get();
        home.openFragment(ShopRatingFragment.newInstance("11", "Blue Store"));
        // the delete question closes, since it could no longer delete
        row(comments(), UserCommentCard.class).findViewById(R.id.removeComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate rebuilds the activity and its fragments; the delete dialog comes back without
        // callbacks and dismisses itself in onCreate.
        home = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("commentWillBeDeleted"));

        // the edit form still sends the edit of its comment (same text: other tests read it)
        click(row(comments(), UserCommentCard.class).findViewById(R.id.editComment));
        // The edit form is rebuilt from its arguments, which hold the comment id, so its send
        // still posts to comment c1's edit endpoint.
        home = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment form = top();
        assertTrue(form instanceof submitCommentFragment);
        form.getView().findViewById(R.id.sendComment).performClick();
        // Only the post count is checked, because the recreated form has no listener left to
        // update the list.
        waitFor("the edit", () -> server.posted("/v4/review/c1/edit/").size() == 1);
    }

    @Test
    public void voteUpDownAndClearChangeTheScore() throws Exception {
        home.openFragment(ShopRatingFragment.newInstance("11", "Blue Store"));
        // The other user's card starts at a score of -1 on this shop's page.
        OthersCommentCard card = row(comments(), OthersCommentCard.class);
        TextView score = card.findViewById(R.id.votesScore);
        assertEquals(AppUtils.formatDigits("-1"), score.getText().toString());
        // Voting up moves the score from -1 to 0. Voting down then replaces the up vote, a change
        // of two, giving -2. Voting down again clears the vote and returns the score to -1. Each
        // expected value goes through AppUtils.formatDigits to match the shown digits.
        card.findViewById(R.id.upLike).performClick();
        waitFor("the up vote", () -> score.getText().toString().equals(AppUtils.formatDigits("0")));
        card.findViewById(R.id.downDisLike).performClick();
        waitFor("the down vote", () -> score.getText().toString().equals(AppUtils.formatDigits("-2")));
        card.findViewById(R.id.downDisLike).performClick();
        waitFor("the cleared vote", () -> score.getText().toString().equals(AppUtils.formatDigits("-1")));
    }

    @Test
    public void ownCommentIsDeletedFromAShopPageReachedThroughASearchResult() throws Exception {
        // a search result opens the product pager, whose seller row opens the shop page there
        BottomNavHomeActivity searchHome = SearchTest.searchTab();
        // Child 1, right after the header, is the first result; clicking it starts the product
        // pager for result.
        Fragment results = SearchTest.search(searchHome, "Galaxy");
        ((RecyclerView) results.getView().findViewById(R.id.recycler)).getChildAt(1).performClick(); // row 0 is the header
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(searchHome).getNextStartedActivityForResult().intent;
        // The pager intent is started as a real activity so that the shop page opens inside the
        // pager; home now points at the pager for top and comments.
        home = Robolectric.buildActivity(BaseProductViewPagerActivity.class, opened).setup().get();
        Fragment page = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BaseProductFragment).findFirst().get();
        // The shop's name in the seller row opens its rating page inside the pager activity.
        sellerRow(page, "Digi Corner").shopName.performClick();
        RecyclerView list = comments();
        row(list, UserCommentCard.class).findViewById(R.id.removeComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = (AlertDialog) ((androidx.fragment.app.DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag("commentWillBeDeleted")).getDialog();
        // The confirmation's positive button deletes through the listener; the list then shows the
        // satisfaction question card in place of the user's comment, and the server saw one delete
        // for comment c4.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the delete", () -> list.getChildCount() > 0 && list.getChildAt(0) instanceof SatisfyQuestionCard);
        assertEquals(1, server.posted("/v4/review/c4/delete/").size());

        // signed out, an answer to the question asks to sign in first
        Hawk.delete("obverio_user");
        // Answering the question with no stored user shows MessageDialog instead of the comment
        // form.
        list.getChildAt(0).findViewById(R.id.satisfied).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("MessageDialog"));
    }

    @Test
    public void rejectedCommentExplainsWhyAndIsEditedAgain() throws Exception {
        // In this shop the user's own comment was rejected, so its card shows the rejected mark
        // and the why button.
        home.openFragment(ShopRatingFragment.newInstance("13", "Cold Box"));
        UserCommentCard mine = row(comments(), UserCommentCard.class);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rejected).getVisibility());
        click(mine.findViewById(R.id.why));
        shadowOf(Looper.getMainLooper()).idle();
        WhyCommentRejectedDialog why = (WhyCommentRejectedDialog) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WhyCommentRejectedDialog).findFirst().get();
        assertEquals(View.GONE, why.getView().findViewById(R.id.thinkNotFake).getVisibility());
        click(why.getView().findViewById(R.id.callSupport));
        // The support button starts an activity for the feedback page's address.
        assertEquals("https://shop.example/feedback/", shadowOf(home).getNextStartedActivity().getDataString());

        // The why dialog's edit button opens the comment form for the rejected comment.
        click(why.getView().findViewById(R.id.editComment));
        shadowOf(Looper.getMainLooper()).idle();
        submitCommentFragment form = (submitCommentFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof submitCommentFragment).findFirst().get();
        form.getView().<EditText>findViewById(R.id.commentText).setText("Good prices.");
        form.getView().findViewById(R.id.sendComment).performClick();
        // The form closes once the server accepts the edit, leaving the shop page on top.
        waitFor("the form to close", () -> top() instanceof ShopRatingFragment);
        RecyclerView list = comments();
        waitFor("the edited comment", () -> list.getChildAt(0) instanceof UserCommentCard
                && ((TextView) list.getChildAt(0).findViewById(R.id.text_comment)).getText().toString().equals("Good prices."));
        // The edited comment is shown as waiting for investigation rather than rejected.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.waitingForInvestigation).getVisibility());
    }

    @Test
    public void shopsListSearchesByName() throws Exception {
        home.openFragment(ShopsFragment.newInstance());
        ShopsFragment shops = (ShopsFragment) top();
        RecyclerView list = shops.getView().findViewById(R.id.shop_recycleview);
        // The list holds all three shops before any search.
        waitFor("all shops", () -> list.getAdapter().getItemCount() == 3);
        EditText search = shops.getView().findViewById(R.id.shop_search);
        // The field is focused before typing, as it would be when a user types into it.
        search.requestFocus();
        search.setText("corn");
        waitFor("the found shop", () -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Digi Corner", ((TextView) list.getChildAt(0).findViewById(R.id.shopName)).getText().toString());
        // deleting letters searches again: "co" is in two names
        search.getText().delete(2, 4);
        waitFor("the wider search", () -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        // Clicking a row opens that shop's rating page.
        list.getChildAt(0).performClick();
        assertTrue(top() instanceof ShopRatingFragment);
    }

    @Test
    public void localShopsListReadsTheDatabaseAndTheRefreshStoresTheServersShops() throws Exception {
        home.openFragment(ShopFragment.newInstance());
        ShopFragment local = (ShopFragment) top();
        // The local list starts empty because the database holds no shops until the refresh from
        // the server stores them.
        assertEquals(0, local.adapter.getItemCount());
        DatabaseHelper db = new DatabaseHelper(home);
        com.j256.ormlite.dao.RuntimeExceptionDao<Shop, Integer> shops = db.getRuntimeExceptionDao(Shop.class);
        // The refresh runs in the background, so the wait polls the shop table until all three of
        // the server's shops are stored; id 12 is one of them.
        waitFor("the refresh", () -> shops.countOf() == 3);
        assertEquals("Digi Corner", shops.queryForId(12).getShop_name());
        // The helper is closed so its connection is released before the fragment reads the table
        // again.
        db.close();

        home.openFragment(ShopFragment.newInstance());
        ShopFragment reopened = (ShopFragment) top();
        // A list opened afterwards shows the three stored shops at once.
        assertEquals(3, reopened.adapter.getItemCount());
        // The add-shop button shows a dialog, which the test takes as the latest dialog shown.
        click(reopened.getView().findViewById(R.id.shop_addshop));
        android.app.Dialog addShop = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(addShop.isShowing());
    }
}
