/*
 * Request body with a validation code and a password, set through setters and written by Gson.
 * Fields left unset stay null, and Gson leaves null fields out of the JSON by default.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class ConfirmRequest {

    @SerializedName("validationCode")
    private String validationCode;

    @SerializedName("password")
    private String password;

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
