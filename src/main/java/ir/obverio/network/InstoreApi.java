/*
 * Retrofit endpoints for the account forms, product reports and the shop owner's in-store offer
 * panel. Every in-store call names the panel by the shop_type and instance_id query parameters.
 * Update and extend send a JSON list of InstoreSend changes and get a list of Instore back; create
 * sends one InstoreSend and gets the created Instore.
 */
package ir.obverio.network;

import ir.obverio.models.FlagOption;
import ir.obverio.models.Instore;
import ir.obverio.models.InstoreSend;
import ir.obverio.models.ObverioUser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account and in-store panel API (ApiClient.InstoreService): the older sign-in forms, the
 * address, the shop owner's in-store offers and product reports.
 */
public interface InstoreApi {

    /**
     * The form carries username, password and the device token; the answer is a raw body.
     */
    @FormUrlEncoded
    @POST("/v4/user/signin/")
    Call<ResponseBody> signin(@Field("username") String username, @Field("password") String password,
                              @Field("firebase_token_id") String firebaseToken);

    /**
     * The password is sent twice, as password1 and password2, and the answer is parsed as
     * ObverioUser.
     */
    @FormUrlEncoded
    @POST("/v4/user/signup/")
    Call<ObverioUser> signup(@Field("username") String username, @Field("password1") String password,
                             @Field("password2") String password2);

    @FormUrlEncoded
    @POST("/v4/user/reset-password/")
    Call<ResponseBody> resetPassword(@Field("username") String username);

    /**
     * The address travels as one JSON string inside a form field, not as a JSON request body.
     */
    @FormUrlEncoded
    @POST("/v4/user/address/update/")
    Call<ResponseBody> updateAddressInfo(@Field("address_info") String addressJson);

    @FormUrlEncoded
    @POST("/v4/user/firebase/create/")
    Call<ResponseBody> sentFcmTokenId(@Field("firebase_token_id") String token);

    /**
     * A bodiless POST; the answer is a raw body.
     */
    @POST("/v4/user/history/clear/")
    Call<ResponseBody> cleadHistory();

    @GET("/v4/base-product/flag-options/")
    Call<List<FlagOption>> getFlagOptions();

    /**
     * reason is a nullable Integer, and Retrofit leaves a null form field out of the request.
     */
    @FormUrlEncoded
    @POST("/v4/base-product/flag/")
    Call<ResponseBody> flagBaseproduct(@Field("prk") String randomKey, @Field("reason") Integer reason);

    @GET("/v4/instore/list/")
    Call<ArrayList<Instore>> getInstoreList(@Query("shop_type") String shopType, @Query("instance_id") int instanceId);

    /**
     * Retrofit's converter serializes the List body as a JSON array, while shop_type and
     * instance_id stay in the query string.
     */
    @POST("/v4/instore/update/")
    Call<ArrayList<Instore>> updateInstoreList(@Query("shop_type") String shopType, @Query("instance_id") int instanceId,
                                               @Body List<InstoreSend> changes);

    /**
     * Same shape as updateInstoreList; only the path differs.
     */
    @POST("/v4/instore/extend/")
    Call<ArrayList<Instore>> extendInstoreList(@Query("shop_type") String shopType, @Query("instance_id") int instanceId,
                                               @Body List<InstoreSend> changes);

    /**
     * Sends a single offer as the JSON body and parses a single Instore back.
     */
    @POST("/v4/instore/create/")
    Call<Instore> createInstoreList(@Query("shop_type") String shopType, @Query("instance_id") int instanceId,
                                    @Body InstoreSend instore);
}
