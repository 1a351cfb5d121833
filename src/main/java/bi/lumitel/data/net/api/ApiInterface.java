/*
 * Declares the backend's HTTP endpoints as Retrofit methods. Each method returns an unstarted Call
 * that the caller runs once with execute or enqueue, or clones to retry; its body is decoded into
 * the named response type. Paths have no leading slash, so they resolve under the base URL's own
 * path: a base ending in /app/ plus register gives .../app/register. registerUser,
 * validateRegister, resetPassword, confirmPassword, resendValidateCode and both authenticate calls
 * send no X-Auth-Token header, and every other endpoint takes the token as its first argument.
 */
package bi.lumitel.data.net.api;

import bi.lumitel.data.net.item.ImageItem;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.net.request.ChagePasswordRequest;
import bi.lumitel.data.net.request.ConfirmRequest;
import bi.lumitel.data.net.request.EditUserRequest;
import bi.lumitel.data.net.request.FeedBackRequest;
import bi.lumitel.data.net.request.RechargeRequest;
import bi.lumitel.data.net.request.RegisterRequest;
import bi.lumitel.data.net.request.RegisterServicesRequest;
import bi.lumitel.data.net.request.RegisterVasRequest;
import bi.lumitel.data.net.request.UserEditRequest;
import bi.lumitel.data.net.request.ValidationCodeRequest;
import bi.lumitel.data.net.response.ChargeHistoryResponse;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.DistrictResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.NewsResponse;
import bi.lumitel.data.net.response.NewsTypeResponse;
import bi.lumitel.data.net.response.NotificationResponse;
import bi.lumitel.data.net.response.ProvinceResponse;
import bi.lumitel.data.net.response.RegisterResponse;
import bi.lumitel.data.net.response.ResetpasswordResponse;
import bi.lumitel.data.net.response.ServicesResponse;
import bi.lumitel.data.net.response.ValidationCodeResponse;
import bi.lumitel.data.net.response.VasDataDetailResponse;
import bi.lumitel.data.net.response.VasFreetailkDetailResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {

    @POST("register")
    @Headers("Content-Type: application/json")
    Call<RegisterResponse> registerUser(@Body RegisterRequest registerRequest);

    @POST("recharge")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> reCharge(
            @Header("X-Auth-Token") String xAuthToken,
            @Body RechargeRequest rechargeRequest
    );

    /**
     * Unlike the neighbouring POSTs, this one has no fixed Content-Type header, so the body's
     * media type comes from the converter alone; it decodes into LoginResponse, as authenticate
     * and refresh do.
     */
    @POST("validate/register")
    Call<LoginResponse> validateRegister(@Body ValidationCodeRequest validationCodeRequest);

    /**
     * The data and free-talk registrations send the same RegisterVasRequest body and differ only
     * in path.
     */
    @POST("vas/data/event")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> registerDataPackage(
            @Header("X-Auth-Token") String xAuthToken,
            @Body RegisterVasRequest registerVasRequest

    );

    @POST("vas/freetalk/event")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> registerFreeTalkPackage(
            @Header("X-Auth-Token") String xAuthToken,
            @Body RegisterVasRequest registerVasRequest
    );

    @POST("vasportal/mobile")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> registerServices(
            @Header("X-Auth-Token") String xAuthToken,
            @Body RegisterServicesRequest registerServicesRequest

    );

    @POST("feedback")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> sendFeedBack(
            @Header("X-Auth-Token") String xAuthToken,
            @Body FeedBackRequest feedBackRequest
    );

    @POST("reset/password/{userId}")
    Call<ResetpasswordResponse> resetPassword(@Path("userId") String userId);

    /**
     * userEdit and updateUserInfo hit the same PUT user/edit and differ only in which request
     * class is serialized as the body.
     */
    @PUT("user/edit")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> userEdit(@Header("X-Auth-Token") String token, @Body UserEditRequest userEditRequest);

    @PUT("user/edit")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> updateUserInfo(@Header("X-Auth-Token") String token, @Body EditUserRequest editUserRequest);

    @PUT("user/change/password")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> changePassword(
            @Header("X-Auth-Token") String token,
            @Body ChagePasswordRequest chagePasswordRequest
    );

    /**
     * Takes userId in the path plus a ConfirmRequest body, with no token.
     */
    @PUT("confirm/password/{userId}")
    Call<CommonResponse> confirmPassword(@Path("userId") String userId, @Body ConfirmRequest confirmRequest);

    @GET("refresh")
    @Headers("Content-Type: application/json")
    Call<LoginResponse> refreshData(@Header("X-Auth-Token") String xAuthToken);

    /**
     * Both authenticate calls POST with no body, so credentials and device details travel only as
     * headers; doLoginRemote sends the same request without the phone number and password headers.
     */
    @POST("authenticate")
    Call<LoginResponse> doLoginRemote(
            @Header("X-Auth-Type") String xType,
            @Header("Device-Token") String deviceToken,
            @Header("Device-Type") String deviceType
    );

    @POST("authenticate")
    Call<LoginResponse> doLogin(
            @Header("X-Auth-PhoneNumber") String phoneNumber,
            @Header("X-Auth-Password") String password,
            @Header("X-Auth-Type") String xType,
            @Header("Device-Token") String deviceToken,
            @Header("Device-Type") String deviceType);

    /**
     * The reply is decoded as an ImageItem object rather than raw bytes; imageId is URL-encoded
     * into the path.
     */
    @GET("file/{imageId}")
    @Headers("Content-Type: application/json")
    Call<ImageItem> doLoadImage(
            @Header("X-Auth-Token") String xAuthToken,
            @Path("imageId") String imageId
    );


    @GET("user/logout")
    @Headers("Content-Type: application/json")
    Call<CommonResponse> doLogout(
            @Header("X-Auth-Token") String xAuthToken
    );

    @GET("provinces")
    @Headers("Content-Type: application/json")
    Call<ProvinceResponse> getProvinces(@Header("X-Auth-Token") String xAuthToken);

    /**
     * provinceCode is appended as a query parameter, so a code "P1" requests
     * districts?provinceCode=P1.
     */
    @GET("districts")
    @Headers("Content-Type: application/json")
    Call<DistrictResponse> getDistricts(@Header("X-Auth-Token") String xAuthToken,@Query("provinceCode") String provinceCode);

    @GET("services")
    @Headers("Content-Type: application/json")
    Call<ServicesResponse> getServices(@Header("X-Auth-Token") String xAuthToken);

    @GET("news")
    @Headers("Content-Type: application/json")
    Call<NewsResponse> getNews(@Header("X-Auth-Token") String xAuthToken);

    /**
     * type fills the path, and page and size are primitive ints, so both are always sent: type
     * "sport", page 0, size 10 requests news/paging/sport?page=0&size=10.
     */
    @GET("news/paging/{type}")
    @Headers("Content-Type: application/json")
    Call<NewsTypeResponse> getNewsType(@Header("X-Auth-Token") String xAuthToken,
                                       @Path("type") String type,
                                       @Query("page") int page,
                                       @Query("size") int size);

    @GET("vas/data/detail")
    @Headers("Content-Type: application/json")
    Call<VasDataDetailResponse> getVasDataDetail(@Header("X-Auth-Token") String xAuthToken);

    @GET("vas/freetalk/detail")
    @Headers("Content-Type: application/json")
    Call<VasFreetailkDetailResponse> getVasFreeTalkDetail(@Header("X-Auth-Token") String xAuthToken);

    /**
     * Both notification calls send the phone number as a header alongside the token.
     */
    @GET("notifications")
    @Headers("Content-Type: application/json")
    Call<NotificationResponse> getListNotification(@Header("X-Auth-Token") String xAuthToken,
                                                   @Header("X-Auth-PhoneNumber") String phoneNumber);

    /**
     * notifyId is a boxed Integer placed in the path, and a null value makes Retrofit fail while
     * building the request.
     */
    @GET("notifications/{notifyId}")
    @Headers("Content-Type: application/json")
    Call<NotificationItem> getNotificationDetail(@Header("X-Auth-Token") String xAuthToken,
                                                 @Header("X-Auth-PhoneNumber") String phoneNumber,
                                                 @Path("notifyId") Integer notifyId);

    /**
     * A GET keyed only by userId in the path, with no token header.
     */
    @GET("validate/resend/{userId}")
    Call<ValidationCodeResponse> resendValidateCode(@Path("userId") String userId);



    /**
     * start_time, end_time and type are passed through as query strings exactly as given; nothing
     * here checks their format.
     */
    @GET("charge/history")
    @Headers("Content-Type: application/json")
    Call<ChargeHistoryResponse> chargeHistory(@Header("X-Auth-Token") String token,
                                              @Query("start_time") String from,
                                              @Query("end_time") String to,
                                              @Query("type") String type
    );
}
