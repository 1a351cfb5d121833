/*
 * Login request body that Gson writes to JSON, one key per field under its @SerializedName name;
 * the password key is spelled "passWord", with a capital W, exactly as the annotation gives it.
 * Callers fill it through the setters before the call. The getters only read back what was set,
 * and every field stays null until its setter runs.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class LoginReq {

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("passWord")
    private String passWord;

    @SerializedName("type")
    private String type;

    @SerializedName("deviceToken")
    private String deviceToken;

    @SerializedName("deviceType")
    private String deviceType;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
}
