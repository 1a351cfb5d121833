/*
 * Password reset reply that exposes only the "message" string of the JSON.
 */
package bi.lumitel.data.net.response;

import com.google.gson.annotations.SerializedName;

public class ResetpasswordResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
