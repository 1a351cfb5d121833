/*
 * Gson model for one VAS entry: name, effect date, expiry date and status, all kept as raw strings
 * with no date parsing.
 */
package bi.lumitel.data.net.dto;

import com.google.gson.annotations.SerializedName;

public class VasDTO {

    @SerializedName("vasName")
    private String vasName;

    @SerializedName("expireDate")
    private String expireDate;

    @SerializedName("effectDate")
    private String effectDate;

    /**
     * Unlike the int status in FaqDTO and NewsDTO, status here is a String, so compare it with
     * equals rather than ==.
     */
    @SerializedName("status")
    private String status;

    public String getVasName() {
        return vasName;
    }

    public void setVasName(String vasName) {
        this.vasName = vasName;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(String effectDate) {
        this.effectDate = effectDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
