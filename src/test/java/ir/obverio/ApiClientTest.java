/*
 * Robolectric tests that call the app's ApiClient.service against the ShopServer started by
 * StandInBackend. They check how the models read its answers: category paging with a hidden
 * category, search filters, order and next links, seller-tab ordering, error kinds, a profile
 * update, like-list paging and typed special-offer rows. call and answer turn Retrofit's
 * asynchronous enqueue into a blocking result. They run the main looper, where ApiCallback
 * delivers, until a callback has fired.
 */
package ir.obverio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import ir.obverio.models.BaseProduct;
import ir.obverio.models.ISpecialOffersData;
import ir.obverio.models.ObverioUser;
import ir.obverio.models.SearchQuery;
import ir.obverio.models.SearchResult;
import ir.obverio.models.ShopOrder;
import ir.obverio.models.SpecialOffersResult;
import ir.obverio.network.ApiCallback;
import ir.obverio.network.ApiClient;
import ir.obverio.network.RetrofitError;
import ir.obverio.network.repository.CategoryRepository;
import retrofit2.Call;
import retrofit2.Response;
import server.ShopServer;

/**
 * The app's own client (started by App, configured from the base_url setting) against the
 * stand-in backend, and the models' deserializers on its answers.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest extends StandInBackend {

    /** Runs the call through an ApiCallback and gives its body; an error fails the test. */
    private static <T> T call(Call<T> call) throws InterruptedException {
        // An error comes back as a value: call fails with the RetrofitError as the cause, while
        // answer hands it to tests that expect a failure.
        Object got = answer(call);
        if (got instanceof RetrofitError) throw new AssertionError((RetrofitError) got);
        // answer returns Object; anything that is not a RetrofitError is the body the callback
        // received as T.
        @SuppressWarnings("unchecked") T body = (T) got;
        return body;
    }

    /** The body the call's ApiCallback got, or the RetrofitError it got instead. */
    private static <T> Object answer(Call<T> call) throws InterruptedException {
        // The list and latch are filled from the callback; a latch of 1 opens on whichever
        // callback runs first.
        List<Object> got = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        call.enqueue(new ApiCallback<T>() {
            @Override
            public void onSuccess(T body, Response<T> response) {
                got.add(body);
                done.countDown();
            }

            @Override
            public void onError(RetrofitError error) {
                got.add(error);
                done.countDown();
            }
        });
        // the answer is handed to the callback on the main thread: run its queue while waiting
        for (int i = 0; i < 400 && done.getCount() > 0; i++) {
            // Each round runs queued main-thread tasks, then waits up to 25 ms. 400 rounds allow
            // about 10 s before the assertion below reports no answer.
            shadowOf(Looper.getMainLooper()).idle();
            done.await(25, TimeUnit.MILLISECONDS);
        }
        assertTrue("no answer", done.getCount() == 0);
        // The single entry is either the body or the RetrofitError.
        return got.get(0);
    }

    /**
     * Maps products to their random keys in order, so ordering can be asserted on plain strings.
     */
    private static List<String> keys(List<BaseProduct> products) {
        List<String> keys = new ArrayList<>();
        for (BaseProduct p : products) keys.add(p.getRandom_key());
        return keys;
    }

    @Test
    public void categoriesThenSearchFilteredOrderedAndPaged() throws Exception {
        // the repository is static: start from nothing, whatever an earlier test class loaded
        CategoryRepository.categories = new ArrayList<>();
        CategoryRepository.Companion.setVisibleCategories(new ArrayList<>());
        CategoryRepository.Companion.setCurrentPage(0);
        CategoryRepository.Companion.setLoading(false);
        CategoryRepository.Companion.loadCategoriesFromPref();
        // Polls up to 200 times, 25 ms apart (about 5 s), until loading has stopped and at least
        // one visible category exists. Running the looper delivers each page's answer.
        for (int i = 0; i < 200 && (CategoryRepository.Companion.isLoading()
                || CategoryRepository.Companion.getVisibleCategories().isEmpty()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // three pages of categories, one of them hidden
        assertEquals(6, CategoryRepository.categories.size());
        assertEquals(5, CategoryRepository.Companion.getVisibleCategories().size());
        // Two of the five visible categories are parents.
        assertEquals(2, CategoryRepository.Companion.getParentCategories().size());

        // Category 1 ordered by price gives a count of 3. The first page holds two of the matches
        // in the asserted order, and its next link is fetched below as a full URL for the third.
        SearchQuery query = new SearchQuery().withCategoryID(1).withOrder("price");
        SearchResult first = call(ApiClient.service.getSearchResultsComplete(query.getParamsAsMap()));
        assertEquals(3, first.getCount());
        assertEquals(java.util.Arrays.asList("prk-phone-b", "prk-phone-a"), keys(first.getResults()));
        assertNotNull(first.getNext());

        // getListOfBaseProducts takes the next link as a complete URL, with a null page argument.
        ArrayList<BaseProduct> second = call(ApiClient.service.getListOfBaseProducts(first.getNext(), null));
        assertEquals(Collections.singletonList("prk-laptop-a"), keys(second));
    }

    @Test
    public void productByKeyOrdersItsSellerTabsAndReadsSpecs() throws Exception {
        // no online seller has the fridge in stock, so the server puts the in-store tab first
        BaseProduct fridge = call(ApiClient.service.getBaseProduct("prk-fridge-a"));
        // The price is compared as a plain integer.
        assertEquals(63500000, fridge.getPrice());
        ArrayList<ShopOrder> tabs = fridge.getClientSideOrdering();
        assertEquals(2, tabs.size());
        // The tabs are sorted by ShopOrder's natural order. The fridge must then start with the
        // offline shop and the phone with an online shop.
        Collections.sort(tabs);
        assertEquals(ShopOrder.Shop.OFFLINE_SHOP, tabs.get(0).getType());
        // The value is the first spec of the first header in structural_specs.
        assertEquals("Snowa", fridge.getStructural_specs().getHeaders().get(0).getSpecsList().get(0).getValue());

        BaseProduct phone = call(ApiClient.service.getBaseProduct("prk-phone-a"));
        Collections.sort(phone.getClientSideOrdering());
        assertEquals(ShopOrder.Shop.ONLINE_SHOP, phone.getClientSideOrdering().get(0).getType());
    }

    @Test
    public void failuresReachOnErrorWithTheirKind() throws Exception {
        RetrofitError missing = (RetrofitError) answer(ApiClient.service.getBaseProduct("no-such-key"));
        // An unknown key answers 404, which arrives as kind HTTP with the response kept so its
        // code can be read.
        assertEquals(RetrofitError.ErrorKind.HTTP, missing.kind);
        assertEquals(404, missing.response.code());
        // nothing listens on port 1 of this machine
        RetrofitError offline = (RetrofitError) answer(ApiClient.service.getListOfBaseProducts("http://127.0.0.1:1/", null));
        // A refused connection has no response at all, so it arrives as NO_NETWORK rather than
        // HTTP.
        assertEquals(RetrofitError.ErrorKind.NO_NETWORK, offline.kind);
    }

    @Test
    public void userProfileUpdateAndPagedLikeList() throws Exception {
        ObverioUser user = call(ApiClient.service.getUser());
        assertEquals("Sara", user.getFirst_name());
        // The update is checked by reading the profile again, which shows the server stored it
        // rather than the client echoing it.
        call(ApiClient.service.updateProfileFirstName("Mina"));
        assertEquals("Mina", call(ApiClient.service.getUser()).getFirst_name());

        // The like-list call writes statics on BaseProduct: count and like_next. watch_next is
        // saved first to show that this call leaves it untouched.
        String watchBefore = BaseProduct.watch_next;
        ArrayList<BaseProduct> likes = call(ApiClient.service.getListOfBaseProducts(
                server.url() + "/v4/user/like/list/", 0));
        // One page holds PAGE_SIZE products out of a total count of 3, and like_next points at
        // page 1.
        assertEquals(ShopServer.PAGE_SIZE, likes.size());
        assertEquals(3, BaseProduct.count);
        // the next link is kept as a plain URL, for the like list only
        assertEquals(server.url() + "/v4/user/like/list/?page=1", BaseProduct.like_next);
        assertEquals(watchBefore, BaseProduct.watch_next);
        call(ApiClient.service.getListOfBaseProducts(BaseProduct.like_next, null));
        // After the last page, like_next holds the string "null", not a Java null, so an
        // end-of-list check must compare against that string.
        assertEquals("null", BaseProduct.like_next);
    }

    @Test
    public void specialOfferRowsGetTheModelOfTheirType() throws Exception {
        List<SpecialOffersResult.SpecialOffers> rows = new ArrayList<>();
        SpecialOffersResult page = null;
        // Pages are fetched from 0 until one has no next link. page is null only before the first
        // call, which makes the loop run at least once.
        for (int i = 0; page == null || page.getNext() != null; i++) {
            page = call(ApiClient.service.getSpecialOffers(i));
            rows.addAll(page.getResults());
        }
        // the last page's JSON null "next" ends the feed
        assertNull(page.getNext());
        // The five rows each get the model class of their type. Row 2's data has no base products,
        // while row 3 carries two.
        assertEquals(5, rows.size());
        assertTrue(rows.get(0).getSpecialOffersData().get(0) instanceof ISpecialOffersData.SpecialOfferHeaderApiModel);
        assertTrue(rows.get(1).getSpecialOffersData().get(0) instanceof ISpecialOffersData.TopCategoriesApiModel);
        assertTrue(rows.get(2).getSpecialOffersData().get(0) instanceof SpecialOffersResult.SpecialOffers.SpecialOffersData);
        assertEquals(2, rows.get(3).getBaseProducts().size());
        assertNull(rows.get(2).getBaseProducts());
        assertTrue(rows.get(4).getSpecialOffersData().get(0) instanceof ISpecialOffersData.JTBDBannerApiModel);
        assertFalse(rows.get(4).getSpecialOffersData().isEmpty());
    }
}
