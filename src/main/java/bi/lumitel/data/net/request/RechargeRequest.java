/*
 * Recharge request body for Gson: the token, the called number, the recharge type and a scratch
 * code, each under its annotated JSON key. Only the token can be read back; the other three are
 * write-only and leave the object only through serialization.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class RechargeRequest {

    @SerializedName("token")
    private String token;

    @SerializedName("called")
    private String called;

    @SerializedName("rechargeType")
    private String rechargeType;

    @SerializedName("scratchCode")
    private String scratchCode;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCalled(String called) {
        this.called = called;
    }

    public void setRechargeType(String rechargeType) {
        this.rechargeType = rechargeType;
    }

    public void setScratchCode(String scratchCode) {
        this.scratchCode = scratchCode;
    }
}
