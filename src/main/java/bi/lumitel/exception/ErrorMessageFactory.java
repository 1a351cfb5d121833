/*
 * Turns a VolleyError into a message for the user. A NoConnectionError cause gives the no-network
 * string, and any other error gives the generic processing-error string.
 */
package bi.lumitel.exception;

import android.content.Context;

import bi.lumitel.R;

import com.jalrolix.vpmt.network.volley.error.NoConnectionError;
import com.jalrolix.vpmt.network.volley.error.VolleyError;

public class ErrorMessageFactory {
    private ErrorMessageFactory() {
    }

    public static String create(Context context, VolleyError e) {
        String message = context.getString(R.string.error_during_process);
        if (e.getCause() instanceof NoConnectionError) {
            message = context.getString(R.string.no_network_connect);
        }
        return message;
    }
}
