/*
 * Gson model for one balance entry. Every JSON value, including the amount and the expiry date,
 * stays a String, so callers must parse them before any arithmetic or date comparison.
 */
package bi.lumitel.data.net.dto;

import com.google.gson.annotations.SerializedName;

public class BalanceDTO {

    @SerializedName("balance")
    private String balance;

    @SerializedName("unit")
    private String unit;

    @SerializedName("expireDate")
    private String expireDate;

    @SerializedName("accountName")
    private String accountName;

    @SerializedName("balanceId")
    private String balanceId;

    private boolean isAvaiable;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBalanceId() {
        return balanceId;
    }

    public void setBalanceId(String balanceId) {
        this.balanceId = balanceId;
    }

    public boolean isAvaiable() {
        return isAvaiable;
    }

    public void setAvaiable(boolean avaiable) {
        isAvaiable = avaiable;
    }
}
