/*
 * Body pairing a number with a code for Gson; the code is an int, so an unset one goes out as 0,
 * and leading zeros are lost.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class ValidationCodeRequest {

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("validationCode")
    private int validationCode;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setValidationCode(int validationCode) {
        this.validationCode = validationCode;
    }
}
