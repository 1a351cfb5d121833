/*
 * Application subclass that installs MultiDex, records itself as a process-wide instance and
 * caches network state in two static flags. onCreate seeds both flags from NetworkReceiver; after
 * that they change only through the static setters, so readers see whatever was last written. The
 * connectivity listener is stored as a static field on NetworkReceiver rather than on this object.
 */
package bi.lumitel.global;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;

import bi.lumitel.broadcast.NetworkReceiver;

public class GlobalApp extends Application {
    private static boolean isNetworkAvaiable = false;
    private static boolean isConnectVia3G = false;
    private static GlobalApp mInstance;

    public static boolean isConnectVia3G() {
        return isConnectVia3G;
    }

    public static boolean isNetworkAvaiable() {
        return isNetworkAvaiable;
    }
    public static void sendActivityBroadcast(Context context , Intent intent){
        if(intent !=null && context!=null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void setIsConnectVia3G(boolean isConnectVia3G) {
        GlobalApp.isConnectVia3G = isConnectVia3G;
    }

    public static void setNetworkAvaiable(boolean networkAvaiable) {
        isNetworkAvaiable = networkAvaiable;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate, so classes in secondary dex files
        // can be loaded when the app starts using them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        isNetworkAvaiable = NetworkReceiver.isConnected();
        isConnectVia3G = NetworkReceiver.isConnectedVia3G();

    }
    /**
     * Returns null until onCreate has run.
     */
    public static synchronized GlobalApp getInstance() {
        return mInstance;
    }
    public void setConnectivityListener(NetworkReceiver.ConnectivityReceiverListener listener) {
        NetworkReceiver.connectivityReceiverListener = listener;
    }



    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
