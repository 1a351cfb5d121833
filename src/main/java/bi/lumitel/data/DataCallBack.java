/*
 * Abstract callback with three separate outcomes: a decoded result, an integer error code, or the
 * Retrofit call that failed along with its throwable.
 */
package bi.lumitel.data;

import retrofit2.Call;

public abstract class DataCallBack<T> {

    public abstract void onSuccess(T object);

    public abstract void onFailureWithErrorCode(int errorCode);

    public abstract void onFail(Call<T> call, Throwable throwable);
}
