/*
 * One charge record read from JSON by Gson, with the called and calling numbers, time, date, a
 * type name and two balance consumption values, all as strings. Two more fields, titleCalled and
 * feeValue, have no renamed key; they stay null until set, and ChargeHistoryAdapter shows them.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class ChargeHistoriesItem {

    @SerializedName("type_name")
    private String type_name;

    @SerializedName("calledNumber")
    private String calledNumber;

    @SerializedName("callingNumber")
    private String callingNumber;

    @SerializedName("time")
    private String time;

    @SerializedName("date")
    private String date;

    @SerializedName("bal01Consume")
    private String bal01Consume;

    @SerializedName("bal10Consume")
    private String bal10Consume;

    /**
     * Has no SerializedName, but Gson still maps a field by its own name, so a JSON key named
     * titleCalled would fill it too; the same holds for feeValue.
     */
    private String titleCalled;

    private String feeValue;

    public String getType_name() {
        return type_name;
    }

    public String getCalledNumber() {
        return calledNumber;
    }

    public String getCallingNumber() {
        return callingNumber;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getBal01Consume() {
        return bal01Consume;
    }

    public String getBal10Consume() {
        return bal10Consume;
    }

    public String getTitleCalled() {
        return titleCalled;
    }

    public void setTitleCalled(String titleCalled) {
        this.titleCalled = titleCalled;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }
}
