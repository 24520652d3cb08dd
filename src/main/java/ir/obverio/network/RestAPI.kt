/*
 * Declares the Retrofit endpoints used for user details, push-token registration, attribution and
 * click logging, version checks and notifications. Each method returns a Call that the caller must
 * run with execute or enqueue. Paths that begin with a slash resolve against the host of the base
 * URL, while methods taking @Url go to whatever address the caller passes.
 */
package ir.obverio.network

import ir.obverio.models.LoadLogEvent
import ir.obverio.models.ProfileNotifications
import ir.obverio.models.ObverioUser
import ir.obverio.models.UpdateStatus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface RestAPI {

    @GET("/v4/user/details/")
    fun getUser(): Call<ObverioUser>

    /**
     * Create and delete send the same form field and differ only in their path.
     */
    @FormUrlEncoded
    @POST("/v4/user/firebase/create/")
    fun firebaseCreate(@Field("firebase_token_id") token: String): Call<ResponseBody>

    @FormUrlEncoded
    @POST("/v4/user/firebase/delete/")
    fun firebaseDelete(@Field("firebase_token_id") token: String): Call<ResponseBody>

    /**
     * Retrofit leaves out any Field whose value is null, so unknown attribution values are omitted
     * from the form rather than sent as empty strings.
     */
    @FormUrlEncoded
    @POST("/v4/log-app-event/")
    fun logMetrixAttribution(
        @Field("acquisitionAd") acquisitionAd: String?,
        @Field("acquisitionAdSet") acquisitionAdSet: String?,
        @Field("acquisitionCampaign") acquisitionCampaign: String?,
        @Field("acquisitionSource") acquisitionSource: String?,
        @Field("acquisitionSubId") acquisitionSubId: String?,
        @Field("trackerToken") trackerToken: String?): Call<ResponseBody>?

    @GET("/check-app-version/")
    fun getUpdateStatus(@Query("version_code") versionCode: String,
                        @Query("os_sdk_version") osSdkVersion: String): Call<UpdateStatus>?

    @POST
    fun sendLoadLogEvent(@Url url: String, @Body event: LoadLogEvent): Call<ResponseBody>

    /**
     * Nullable numbers are dropped the same way when null, and non-null values are sent as their
     * text, so a duration of 1534 goes out as "1534".
     */
    @FormUrlEncoded
    @POST("/v4/product-page/post-click-events/")
    fun postClickEvent(@Field("obverio_clid") clId: String,
                       @Field("event_type") eventType: String?,
                       @Field("url") url: String,
                       @Field("duration_to_onpagefinish") duration: Long?,
                       @Field("net_error_code") netErrorCode: Int?,
                       @Field("http_error_code") httpErrorCode: Int?,
                       @Field("ssl_primary_error_code") sslPrimaryErrorCode: Int?,
                       @Field("event_data") eventData: String?): Call<ResponseBody>


    @GET("/v4/user/profile/notifications/")
    fun notifications(): Call<ProfileNotifications?>?

    @GET
    fun sendNotificationLog(@Url url: String): Call<ResponseBody>


}
