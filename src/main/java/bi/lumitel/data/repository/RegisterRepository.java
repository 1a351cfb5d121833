/*
 * Holds one shared RegisterRepository and a Retrofit proxy of ApiInterface built from
 * ApiClient.getClient(). getInstance creates the instance lazily under the class lock. The public
 * constructor, when called directly, overwrites both static fields, so any direct construction
 * replaces what getInstance later returns.
 */
package bi.lumitel.data.repository;

import android.content.Context;

import bi.lumitel.data.net.api.ApiClient;
import bi.lumitel.data.net.api.ApiInterface;

public class RegisterRepository extends ApiClient {
    private static RegisterRepository mInstance;
    private static ApiInterface apiService;

    public RegisterRepository(Context ctx) {
        mInstance = this;
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    public static synchronized RegisterRepository getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RegisterRepository(context);
        }
        return mInstance;
    }



}
