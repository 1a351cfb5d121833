/*
 * Charge history reply read by Gson; the list comes from "chargeHistories" and stays null when the
 * JSON lacks that key.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.ChargeHistoriesItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChargeHistoryResponse {

    @SerializedName("chargeHistories")
    private List<ChargeHistoriesItem> chargeHistories;

    public List<ChargeHistoriesItem> getChargeHistories() {
        return chargeHistories;
    }
}
