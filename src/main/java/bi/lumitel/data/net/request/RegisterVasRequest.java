/*
 * Value-added service request body for Gson: a type, a command and the number, here under the key
 * "isdn" rather than the sign-up bodies' "msisdn".
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class RegisterVasRequest {

    @SerializedName("type")
    private String type;

    @SerializedName("isdn")
    private String isdn;

    @SerializedName("command")
    private String command;

    public void setType(String type) {
        this.type = type;
    }

    public void setIsdn(String isdn) {
        this.isdn = isdn;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
