package bi.lumitel.executor;

import android.os.Handler;
import android.os.Looper;

public class UIThread {

    // A Handler allows you to send and process Message and Runnable objects associated with a thread's MessageQueue
    private final Handler handler;

    private UIThread() {
        handler = new Handler(Looper.getMainLooper());
    }

    public static UIThread getInstance(){
        return UIThread.LazyHolder.INSTANCE;
    }

    public static void post(Runnable runnable){
        UIThread.getInstance().handler.post(runnable);
    }

    //inner-static class singleton
    static class LazyHolder {

        private static final UIThread INSTANCE = new UIThread();

        private LazyHolder() {
        }

    }

}
