/*
 * Wraps the user-account calls of ApiInterface behind asynchronous methods that report through
 * DataCallBack. These cover login, remote login, logout, registration and code validation,
 * password change, reset and confirmation, profile edits, feedback, images, provinces, districts
 * and notifications. The constructor builds the Retrofit proxy into a static field, and
 * getInstance returns one lazily created shared instance. Each method enqueues a Call, sends a 2xx
 * body to onSuccess and sends a transport or conversion failure to onFail. Non-2xx handling
 * differs: doLogin, register and validateRegister report the status parsed by ErrorUtils,
 * confirmPasswordForgot falls back to the HTTP status, and the others report the HTTP status.
 * doLogin and doLoginRemote further require the exact GlobalDefine.SUCCESS_CODE before calling
 * onSuccess.
 */
package bi.lumitel.data.repository;

import android.content.Context;
import android.util.Log;

import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.api.APIError;
import bi.lumitel.data.net.api.ApiClient;
import bi.lumitel.data.net.api.ApiInterface;
import bi.lumitel.data.net.api.ErrorUtils;
import bi.lumitel.data.net.item.ImageItem;
import bi.lumitel.data.net.item.NotificationItem;
import bi.lumitel.data.net.request.ChagePasswordRequest;
import bi.lumitel.data.net.request.ConfirmRequest;
import bi.lumitel.data.net.request.FeedBackRequest;
import bi.lumitel.data.net.request.LoginReq;
import bi.lumitel.data.net.request.RegisterRequest;
import bi.lumitel.data.net.request.UserEditRequest;
import bi.lumitel.data.net.request.ValidationCodeRequest;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.DistrictResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.NotificationResponse;
import bi.lumitel.data.net.response.ProvinceResponse;
import bi.lumitel.data.net.response.RegisterResponse;
import bi.lumitel.data.net.response.ResetpasswordResponse;
import bi.lumitel.data.net.response.ValidationCodeResponse;
import bi.lumitel.global.GlobalDefine;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Repository will be collaborate with all user
 */
public class UserDataRepository extends ApiClient {
    /**
     * Shared instance and API proxy. apiService is created by the constructor.
     */
    private static UserDataRepository mInstance;
    private static ApiInterface apiService;

    /**
     * Records itself as the shared instance and creates apiService.
     */
    public UserDataRepository(Context ctx) {
        // Assigning the static field here means that constructing with new, rather than through
        // getInstance, replaces the shared instance and its proxy.
        mInstance = this;
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Locked on the class so that concurrent first calls build only one instance; the context only
     * matters on that first call.
     */
    public static synchronized UserDataRepository getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UserDataRepository(context);
        }
        return mInstance;
    }

    public void doLogin(LoginReq loginReq, final DataCallBack<LoginResponse> callBackRequest) {
        // Only these five getter values are sent, as separate arguments; the LoginReq object
        // itself is not sent, so other fields it may carry have no effect on login.
        Call<LoginResponse> call = apiService.doLogin(loginReq.getPhoneNumber(), loginReq.getPassWord(), loginReq.getType(), loginReq.getDeviceToken(), loginReq.getDeviceType());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    // A 2xx status that is not equal to GlobalDefine.SUCCESS_CODE calls neither
                    // onSuccess nor any failure callback, so the caller gets no notification at
                    // all for such a response.
                    if (GlobalDefine.SUCCESS_CODE == response.code()) {
                        callBackRequest.onSuccess(response.body());
                    }
                } else {
                    // Handling error login with local handler
                    // The code reported is the status parsed from the error body, not the HTTP
                    // status. Callers therefore see the server's own error code.
                    callBackRequest.onFailureWithErrorCode(ErrorUtils.parseError(response).status());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Network errors, timeouts, cancellation and unreadable bodies end here; the
                // caller gets the Call, so it can retry it with clone().
                callBackRequest.onFail(call, t);
            }
        });
    }

    public void doLogout(String token, final DataCallBack<CommonResponse> callBackRequest) {
        // Only the token is sent. The outcome mapping is the plain HTTP-status form used by most
        // methods in this class.
        Call<CommonResponse> call = apiService.doLogout(token);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void doLoginRemote(LoginReq loginReq, final DataCallBack<LoginResponse> callBackRequest) {
        // Sends no phone number or password, only the type, device token and device type taken
        // from loginReq.
        Call<LoginResponse> call = apiService.doLoginRemote(loginReq.getType(), loginReq.getDeviceToken(), loginReq.getDeviceType());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    // Same SUCCESS_CODE gate as doLogin: other 2xx statuses reach no callback.
                    if (GlobalDefine.SUCCESS_CODE == response.code()) {
                        callBackRequest.onSuccess(response.body());
                    }
                } else {
                    //Handling error login remote with local handler
                    APIError error = ErrorUtils.parseError(response);
                    // Unlike doLogin, the caller receives the HTTP status, and the parsed error is
                    // used only to log its message.
                    callBackRequest.onFailureWithErrorCode(response.code());
                    // Runs after the callback has already been notified, so the log line appears
                    // after any work the caller does synchronously in onFailureWithErrorCode.
                    Log.d("error message", error.message());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);
            }
        });
    }


    public void doChangePassword(final ChagePasswordRequest chagePasswordRequest, final DataCallBack<CommonResponse>
            callBackRequest) {

        // The token is read from the request and the whole request, token included, is also sent
        // as the body. A null request throws NullPointerException before enqueueing.
        Call<CommonResponse> call = apiService.changePassword(chagePasswordRequest.getToken(), chagePasswordRequest);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });

    }

    public void doSendFeedBack(final FeedBackRequest feedBackRequest, final DataCallBack<CommonResponse> callBackRequest) {
        // Same pattern as doChangePassword: the token comes from feedBackRequest and the request
        // itself is the body.
        Call<CommonResponse> call = apiService.sendFeedBack(feedBackRequest.getToken(), feedBackRequest);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void doLoadImageWithPath(String imagePath, final String token, final DataCallBack<ImageItem> callBackRequest) {
        // The method takes (imagePath, token) but doLoadImage receives (token, imagePath). Both
        // orders have to be kept in step when either signature changes, since both are Strings and
        // a swap would still compile.
        Call<ImageItem> call = apiService.doLoadImage(token, imagePath);
        call.enqueue(new Callback<ImageItem>() {
            @Override
            public void onResponse(Call<ImageItem> call, Response<ImageItem> response) {
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ImageItem> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    public void getDistricts(String token, String provinceId, final DataCallBack<DistrictResponse> callBackRequest) {
        // provinceId is a String forwarded unchecked alongside the token; getProvinces below needs
        // only the token.
        Call<DistrictResponse> call = apiService.getDistricts(token, provinceId);
        call.enqueue(new Callback<DistrictResponse>() {
            @Override
            public void onResponse(Call<DistrictResponse> call, Response<DistrictResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<DistrictResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void getProvinces(String token, final DataCallBack<ProvinceResponse> callBackRequest) {
        // Needs only the token; the ProvinceResponse body reaches onSuccess as converted, with no
        // filtering here.
        Call<ProvinceResponse> call = apiService.getProvinces(token);
        call.enqueue(new Callback<ProvinceResponse>() {
            @Override
            public void onResponse(Call<ProvinceResponse> call, Response<ProvinceResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ProvinceResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void register(RegisterRequest register, final DataCallBack<RegisterResponse> callBackRequest) {
        // No token is sent: registration is driven by the RegisterRequest alone.
        Call<RegisterResponse> call = apiService.registerUser(register);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    // Reports the status parsed from the error body rather than the HTTP code, the
                    // same choice doLogin and validateRegister make, so callers compare against
                    // server-defined codes here.
                    callBackRequest.onFailureWithErrorCode(ErrorUtils.parseError(response).status());
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    public void resendCode(String phoneNumber, final DataCallBack<ValidationCodeResponse> callBackRequest) {
        // Only the phone number is sent, with no token.
        Call<ValidationCodeResponse> call = apiService.resendValidateCode(phoneNumber);
        call.enqueue(new Callback<ValidationCodeResponse>() {
            @Override
            public void onResponse(Call<ValidationCodeResponse> call, Response<ValidationCodeResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ValidationCodeResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void validateRegister(ValidationCodeRequest validationCodeRequest, final DataCallBack<LoginResponse> callBackRequest) {
        // Delivers a LoginResponse, so a successful code validation yields the same body type as
        // doLogin, but without doLogin's SUCCESS_CODE gate: any 2xx reaches onSuccess.
        Call<LoginResponse> call = apiService.validateRegister(validationCodeRequest);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(ErrorUtils.parseError(response).status());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }



    public void confirmPasswordForgot(String phoneNumber, ConfirmRequest confirmRequest, final
    DataCallBack<CommonResponse> callBackRequest) {
        // The phone number and the ConfirmRequest go to apiService.confirmPassword as separate
        // arguments.
        Call<CommonResponse> call = apiService.confirmPassword(phoneNumber, confirmRequest);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    // Prefers the parsed status and falls back to the HTTP status when parseError
                    // returns null. For example, a 400 with a parsed status of 17 reports 17,
                    // while a 400 whose body yields null reports 400.
                    callBackRequest.onFailureWithErrorCode(error!=null?error.status():response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    public void resetPassword(String phoneNumber, final DataCallBack<ResetpasswordResponse> callBackRequest) {
        // Only the phone number is sent, with no token; confirmPasswordForgot takes the same phone
        // number plus a ConfirmRequest.
        Call<ResetpasswordResponse> call = apiService.resetPassword(phoneNumber);
        call.enqueue(new Callback<ResetpasswordResponse>() {
            @Override
            public void onResponse(Call<ResetpasswordResponse> call, Response<ResetpasswordResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ResetpasswordResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void editUserInfo(UserEditRequest userEditRequest, final DataCallBack<CommonResponse> callBackRequest) {
        // Takes the token from userEditRequest and sends the request as the body through
        // apiService.userEdit.
        Call<CommonResponse> call = apiService.userEdit(userEditRequest.getToken(), userEditRequest);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void updateUserInfo(UserEditRequest userEditRequest, final DataCallBack<CommonResponse> callBackRequest) {
        // Makes the same apiService.userEdit call as editUserInfo, with identical arguments and
        // outcome mapping; the two differ only in name, and changing one does not change the
        // other.
        Call<CommonResponse> call = apiService.userEdit(userEditRequest.getToken(), userEditRequest);
        call.enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    /**
     * phoneNumber goes with the token, as the X-Auth-PhoneNumber header, unchanged.
     */
    public void getNotifications(String token, String phoneNumber, final DataCallBack<NotificationResponse> callBackRequest) {
        Call<NotificationResponse> call = apiService.getListNotification(token, phoneNumber);
        call.enqueue(new Callback<NotificationResponse>() {
            @Override
            public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    // A non-2xx status is reported as the HTTP code; the list body is never
                    // inspected here.
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<NotificationResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    public void getNotifications(String token, String phoneNumber, Integer notificationId, final DataCallBack<NotificationItem> callBackRequest) {
        // Overload that adds notificationId and fetches a single NotificationItem through
        // getNotificationDetail. The id is a boxed Integer and reaches apiService as given,
        // including null; it is not checked here.
        Call<NotificationItem> call = apiService.getNotificationDetail(token, phoneNumber, notificationId);
        call.enqueue(new Callback<NotificationItem>() {
            @Override
            public void onResponse(Call<NotificationItem> call, Response<NotificationItem> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    // Same mapping as the list overload: the HTTP status of a failed detail
                    // request goes to the caller as is.
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<NotificationItem> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }
}
