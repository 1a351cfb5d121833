/*
 * Sign-up reply whose only content is the "message" string.
 */
package bi.lumitel.data.net.response;

import com.google.gson.annotations.SerializedName;

public class RegisterResponse {

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
