/*
 * Sign-up request body for Gson with the password, the device token and type, and the number under
 * "msisdn". Its password key is lowercase "password", unlike the login body's "passWord". It has
 * only setters.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class RegisterRequest {

    @SerializedName("password")
    private String password;

    @SerializedName("deviceToken")
    private String deviceToken;

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("deviceType")
    private String deviceType;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
