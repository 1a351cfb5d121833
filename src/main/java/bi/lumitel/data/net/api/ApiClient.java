/*
 * Builds one shared Retrofit instance on first request. Its OkHttp client uses
 * GlobalDefine.HTTP_REQUEST_TIMEOUT seconds for the connect, read and write timeouts, takes its
 * base URL from Api.BASE_URL and uses Gson for bodies.
 */
package bi.lumitel.data.net.api;

import bi.lumitel.global.GlobalDefine;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;

    /**
     * Synchronized, so two first calls at once cannot build two clients; every later call returns
     * the cached instance.
     */
    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(GlobalDefine.HTTP_REQUEST_TIMEOUT, TimeUnit.SECONDS)
                    .readTimeout(GlobalDefine.HTTP_REQUEST_TIMEOUT, TimeUnit.SECONDS)
                    .writeTimeout(GlobalDefine.HTTP_REQUEST_TIMEOUT, TimeUnit.SECONDS)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(Api.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
