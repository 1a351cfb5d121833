/*
 * Abstract single-method callback that hands a finished value of type T to whoever implements
 * onFinish.
 */
package bi.lumitel.data;

public abstract class CallBackBlock<T> {

    public abstract void onFinish(T object);
}
