/*
 * Wraps the ApiInterface calls for services, news, charge history, VAS details and packages,
 * recharge and service registration behind asynchronous methods that report through DataCallBack.
 * The constructor builds the Retrofit proxy into a static field, and getInstance returns one
 * lazily created shared instance, so a request method can only run after that proxy exists. Each
 * request method builds a Call, enqueues it and maps the outcome the same way. A 2xx status passes
 * the converted body to onSuccess. Any other HTTP status passes its numeric code to
 * onFailureWithErrorCode. A transport or conversion failure passes the call and Throwable to
 * onFail.
 */
package bi.lumitel.data.repository;

import android.content.Context;

import bi.lumitel.data.DataCallBack;
import bi.lumitel.data.net.api.ApiClient;
import bi.lumitel.data.net.api.ApiInterface;
import bi.lumitel.data.net.request.RechargeRequest;
import bi.lumitel.data.net.request.RegisterServicesRequest;
import bi.lumitel.data.net.request.RegisterVasRequest;
import bi.lumitel.data.net.response.ChargeHistoryResponse;
import bi.lumitel.data.net.response.CommonResponse;
import bi.lumitel.data.net.response.LoginResponse;
import bi.lumitel.data.net.response.NewsResponse;
import bi.lumitel.data.net.response.NewsTypeResponse;
import bi.lumitel.data.net.response.ServicesResponse;
import bi.lumitel.data.net.response.VasDataDetailResponse;
import bi.lumitel.data.net.response.VasFreetailkDetailResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServicesRepository {
    /**
     * The instance getInstance hands out; each constructor call also overwrites it, so an explicit
     * new replaces the instance that later getInstance calls return.
     */
    private static ServicesRepository mInstance;
    /**
     * This field is static and is assigned by the constructor, so it is set once any instance
     * exists.
     */
    private static ApiInterface apiService;

    /**
     * Records itself as the shared instance and creates apiService.
     */
    public ServicesRepository(Context ctx) {
        mInstance = this;
        // getClient is called again on every construction, and the resulting proxy replaces the
        // one all instances share, because the field is static.
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    /**
     * Synchronized so that two threads calling it first cannot both see null and build two
     * instances. The context is only used when the instance is first created; later calls return
     * the stored instance and ignore the argument.
     */
    public static synchronized ServicesRepository getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ServicesRepository(context);
        }
        return mInstance;
    }

    public void getServices(final String token, final DataCallBack<ServicesResponse>
            callBackRequest) {
        // The token is the only input; the Call is created here but not yet executed.
        Call<ServicesResponse> call = apiService.getServices(token);
        // enqueue sends the request off the calling thread and returns at once, so getServices
        // returns before any data exists; results arrive only through this Callback.
        call.enqueue(new Callback<ServicesResponse>() {
            @Override
            public void onResponse(Call<ServicesResponse> call,
                                   Response<ServicesResponse> response) {

                // isSuccessful is true only for statuses 200 to 299. body() can still be null, for
                // example for a 204, and it is passed to onSuccess unchecked.
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    // The raw HTTP status goes to the caller, so a 404 arrives as 404; the error
                    // body is never read in this class.
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ServicesResponse> call, Throwable t) {
                // Reached when no HTTP response was obtained, such as on a network error, timeout
                // or cancellation, or when the body could not be converted; no status code exists
                // on this path.
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void getNews(final String token, final DataCallBack<NewsResponse>
            callBackRequest) {
        // Same flow and outcome mapping as getServices, with NewsResponse as the body type.
        Call<NewsResponse> call = apiService.getNews(token);
        call.enqueue(new Callback<NewsResponse>() {
            @Override
            public void onResponse(Call<NewsResponse> call, Response<NewsResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<NewsResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    /**
     * page and size go to the API as given. There is no range check, so zero or negative
     * values reach the server unchanged.
     */
    public void getNewsType(final String token, final String type, int page, int size, final DataCallBack<NewsTypeResponse>
            callBackRequest) {
        // type, page and size become arguments of the API call; the method itself neither reads
        // nor stores them.
        Call<NewsTypeResponse> call = apiService.getNewsType(token, type, page, size);
        call.enqueue(new Callback<NewsTypeResponse>() {
            @Override
            public void onResponse(Call<NewsTypeResponse> call, Response<NewsTypeResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<NewsTypeResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    /**
     * The dates and the type are Strings, forwarded without parsing or validation.
     */
    public void chargeHistory(final String token, final String from, String to, String type, final DataCallBack<ChargeHistoryResponse>
            callBackRequest) {
        // All four strings are handed to apiService in this order (token, from, to, type);
        // swapping from and to here would silently query a different range.
        Call<ChargeHistoryResponse> call = apiService.chargeHistory(token, from, to, type);
        call.enqueue(new Callback<ChargeHistoryResponse>() {
            @Override
            public void onResponse(Call<ChargeHistoryResponse> call, Response<ChargeHistoryResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    // As elsewhere in this class, the caller receives the HTTP status and not any
                    // code carried inside the error body.
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<ChargeHistoryResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void getVasFreeTailkDetails(final String token, final DataCallBack<VasFreetailkDetailResponse>
            callBackRequest) {
        // Only the token is sent; the result type is VasFreetailkDetailResponse, delivered through
        // the same mapping as getServices.
        Call<VasFreetailkDetailResponse> call = apiService.getVasFreeTalkDetail(token);
        call.enqueue(new Callback<VasFreetailkDetailResponse>() {
            @Override
            public void onResponse(Call<VasFreetailkDetailResponse> call,
                                   Response<VasFreetailkDetailResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<VasFreetailkDetailResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }


    public void getVasDataDetails(final String token, final DataCallBack<VasDataDetailResponse>
            callBackRequest) {
        // Companion to getVasFreeTailkDetails, using getVasDataDetail and VasDataDetailResponse,
        // with the same token-only input and outcome mapping.
        Call<VasDataDetailResponse> call = apiService.getVasDataDetail(token);
        call.enqueue(new Callback<VasDataDetailResponse>() {
            @Override
            public void onResponse(Call<VasDataDetailResponse> call, Response<VasDataDetailResponse> response) {
                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<VasDataDetailResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void registerFreetalkPackage(final String token, RegisterVasRequest objectBody, final DataCallBack<CommonResponse>
            callBackRequest) {
        // objectBody is passed to apiService with the token, without being read or checked here.
        // registerDataPackage takes the same RegisterVasRequest type, so which package is
        // registered depends on the ApiInterface method called, not on the body type.
        Call<CommonResponse> call = apiService.registerFreeTalkPackage(token, objectBody);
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

    public void registerDataPackage(final String token, RegisterVasRequest objectBody, final DataCallBack<CommonResponse>
            callBackRequest) {
        // Identical to registerFreetalkPackage except that apiService.registerDataPackage is
        // called.
        Call<CommonResponse> call = apiService.registerDataPackage(token, objectBody);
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


    public void refreshData(final String token, final DataCallBack<LoginResponse>
            callBackRequest) {
        // Delivers a LoginResponse, the body type UserDataRepository.doLogin also returns, fetched
        // with the token alone. Unlike doLogin, any 2xx status here reaches onSuccess.
        Call<LoginResponse> call = apiService.refreshData(token);
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {

                if (response.isSuccessful()) {
                    callBackRequest.onSuccess(response.body());
                } else {
                    callBackRequest.onFailureWithErrorCode(response.code());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void reCharge(RechargeRequest rechargeRequest, final DataCallBack<CommonResponse>
            callBackRequest) {
        // The token is read from the request object and the same object is also sent whole as the
        // body. A null rechargeRequest throws NullPointerException here on the calling thread,
        // before anything is enqueued, so no callback fires.
        Call<CommonResponse> call = apiService.reCharge(rechargeRequest.getToken(), rechargeRequest);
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

                // Network and conversion failures of a recharge reach the caller only here,
                // without a status code, so a caller cannot tell from this path whether the server
                // received the request.
                callBackRequest.onFail(call, t);

            }
        });
    }

    public void registerServices(String token, RegisterServicesRequest
            registerServicesRequest, final DataCallBack<CommonResponse>
            callBackRequest) {
        // Unlike reCharge, the token arrives as a separate argument and is not taken from the
        // request object.
        Call<CommonResponse> call = apiService.registerServices(token, registerServicesRequest);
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
}
