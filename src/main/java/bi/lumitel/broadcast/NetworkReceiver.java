/*
 * Tracks connectivity for the app. On each broadcast it reads the active network, records in
 * GlobalApp whether any network is connected or connecting and whether it is a mobile one, then
 * notifies one static listener. The two static query methods compute the same checks on demand
 * through the application context. Only one listener is kept, so setting a new one replaces the
 * old, and null turns the callback off.
 */
package bi.lumitel.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bi.lumitel.global.GlobalApp;

public class NetworkReceiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance and outlives any single broadcast.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    public static ConnectivityReceiverListener getConnectivityReceiverListener() {
        return connectivityReceiverListener;
    }

    public NetworkReceiver() {
        super();
    }
    //get info connect
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) GlobalApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
    }


    //check mobile data connection
    public static boolean isConnectedVia3G() {
        ConnectivityManager cm = (ConnectivityManager) GlobalApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isNetworkAvaiable = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        return (activeNetwork != null
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                && isNetworkAvaiable);
    }

    //set listener
    public static void setConnectivityReceiverListener(ConnectivityReceiverListener listener){
        NetworkReceiver.connectivityReceiverListener = listener;
    }
    //handle event
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean isconnected = activeNetwork != null
                && activeNetwork.isConnectedOrConnecting();
        // The global flags are written before the listener runs, so a listener reading GlobalApp
        // sees the new state.
        GlobalApp.setNetworkAvaiable(isconnected);
        if (activeNetwork != null
                && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
                && isconnected) {
            GlobalApp.setIsConnectVia3G(true);
        } else {
            GlobalApp.setIsConnectVia3G(false);
        }
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isconnected);
        }
    }
    //callback for connectivity changes
    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
