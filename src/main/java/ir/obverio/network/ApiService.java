package ir.obverio.network;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import ir.obverio.models.BaseProduct;
import ir.obverio.models.CategoryContainer;
import ir.obverio.models.Comment;
import ir.obverio.models.LineChartData;
import ir.obverio.models.ObverioUser;
import ir.obverio.models.SearchResult;
import ir.obverio.models.Shop;
import ir.obverio.models.SimilarListingsBaseProduct;
import ir.obverio.models.WatchNotif;
import ir.obverio.models.SpecialOffersResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The shopping API that the screens call (as ApiClient.service, ApiService.api, GsonProvider.api).
 * Paths begin with a slash, like RestAPI's.
 */
public interface ApiService {

    /** The plain Gson (no custom deserializers) for parsing inside deserializers. */
    Gson gson = GsonProvider.gson;

    /** Forwards every call to the service that ApiClientHolder.configure made last. */
    ApiService api = (ApiService) Proxy.newProxyInstance(ApiService.class.getClassLoader(),
            new Class<?>[]{ApiService.class}, (proxy, method, args) -> {
                try {
                    return method.invoke(ApiClient.service, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
            });

    // user and sign-in

    @GET("/v4/user/details/")
    Call<ObverioUser> getUser();

    @FormUrlEncoded
    @POST("/v4/user/google-signin/")
    Call<ResponseBody> sendGoogleTokenId(@Field("id_token") String idToken,
                                         @Field("firebase_token_id") String firebaseToken);

    @FormUrlEncoded
    @POST("/v4/user/verify-phone-number/")
    Call<ResponseBody> verifyPhoneNumber(@Field("phone_number") String phoneNumber);

    @FormUrlEncoded
    @POST("/v4/user/verify-pin/")
    Call<ResponseBody> verifyPin(@Field("phone_number") String phoneNumber, @Field("pin") String pin,
                                 @Field("firebase_token_id") String firebaseToken);

    @FormUrlEncoded
    @POST("/v4/user/email/send-pin/")
    Call<ResponseBody> sendPinCodeToEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("/v4/user/email/verify-pin/")
    Call<ResponseBody> verifyPinWithEmail(@Field("email") String email, @Field("pin") String pin,
                                          @Field("firebase_token_id") String firebaseToken);

    @FormUrlEncoded
    @POST("/v4/user/profile/update/")
    Call<ObverioUser> updateProfileFirstName(@Field("first_name") String firstName);

    @FormUrlEncoded
    @POST("/v4/user/profile/update/")
    Call<ObverioUser> updateProfileLastName(@Field("last_name") String lastName);

    @FormUrlEncoded
    @POST("/v4/user/profile/update/")
    Call<ObverioUser> updateEmail(@Field("email") String email);

    @FormUrlEncoded
    @POST("/v4/user/history/add/")
    Call<ResponseBody> addToHistory(@Field("prk") String randomKey);

    // search, products, categories

    @GET("/v4/base-product/search/")
    Call<SearchResult> getSearchResultsComplete(@QueryMap Map<String, String> params);

    @GET("/v4/base-product/search/")
    Call<ArrayList<BaseProduct>> getSearchResults(@QueryMap Map<String, String> params);

    /** A product list at a URL the server gave (like, watch, similar, history lists); page may be null. */
    @GET
    Call<ArrayList<BaseProduct>> getListOfBaseProducts(@Url String url, @Query("page") Integer page);

    /** One product by its key, with its sellers in both tabs (the product page). */
    @GET("/v4/base-product/details/")
    Call<BaseProduct> getBaseProduct(@Query("prk") String randomKey);

    @GET("/v4/base-product/price-chart/")
    Call<LineChartData> getPriceChart(@Query("prk") String randomKey);

    @GET("/v4/category/")
    Call<CategoryContainer> getCategories(@Query("page") int page);

    /** The home feed of special-offer rows, page by page. */
    @GET("/v4/special-offers/")
    Call<SpecialOffersResult> getSpecialOffers(@Query("page") int page);

    @FormUrlEncoded
    @POST("/v4/special-offers/click/")
    Call<ResponseBody> sendSpecialOfferClick(@Field("offer_type") String offerType,
                                             @Field("row_position") String rowPosition);

    // shops and their reviews

    @GET("/v4/shop/{id}/")
    Call<Shop> getShopRatingInfo(@Path("id") int shopId);

    @GET("/v4/shop/{id}/reviews/")
    Call<ArrayList<Comment>> getShopComments(@Path("id") String shopId, @Query("page") int page,
                                             @Query("page_size") int pageSize);

    @GET("/v4/shop/{id}/reviews/mine/")
    Call<ArrayList<Comment>> getUserCommentsOnShop(@Path("id") String shopId, @Query("page") int page);

    @POST("/v4/review/{id}/delete/")
    Call<String> deleteReview(@Path("id") String reviewId);

    @POST("/v4/review/{id}/up-vote/")
    Call<ResponseBody> upVoteReview(@Path("id") String reviewId);

    @POST("/v4/review/{id}/down-vote/")
    Call<ResponseBody> downVoteReview(@Path("id") String reviewId);

    @POST("/v4/review/{id}/clear-vote/")
    Call<ResponseBody> clearVoteReview(@Path("id") String reviewId);

    // feedback

    @FormUrlEncoded
    @POST("/v4/feedback/")
    Call<ResponseBody> sendFeedback(@FieldMap Map<String, String> params);

    @POST("/v4/feedback/clustering/")
    Call<ResponseBody> sendClusteringFeedback(@Body JsonObject feedback);

    // product page (product branch)

    @GET("/v4/base-product/similar-listings/")
    Call<ArrayList<SimilarListingsBaseProduct>> getSimilarListings(@Query("prk") String randomKey);

    @GET("/v4/base-product/price-history/")
    Call<List<WatchNotif>> getPriceHistory(@Query("prk") String randomKey, @Query("page") int page);

    @GET("/v4/user/like/list/")
    Call<ArrayList<BaseProduct>> getLikedProducts();

    @FormUrlEncoded
    @POST("/v4/user/like/add/")
    Call<ResponseBody> likeProduct(@Field("prk") String randomKey);

    @FormUrlEncoded
    @POST("/v4/user/like/remove/")
    Call<ResponseBody> unlikeProduct(@Field("prk") String randomKey);

    @GET("/v4/user/watch/list/")
    Call<ArrayList<BaseProduct>> getWatchedProducts();

    @FormUrlEncoded
    @POST("/v4/user/watch/add/")
    Call<ResponseBody> watchProduct(@Field("prk") String randomKey);

    @FormUrlEncoded
    @POST("/v4/user/watch/remove/")
    Call<ResponseBody> unwatchProduct(@Field("prk") String randomKey);
}
