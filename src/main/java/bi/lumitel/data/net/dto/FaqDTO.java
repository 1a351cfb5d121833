/*
 * Gson model pairing an int status with a list of FaqItem. A missing key leaves status at 0 and
 * the list null, so callers check for null before iterating.
 */
package bi.lumitel.data.net.dto;

import bi.lumitel.data.net.item.FaqItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FaqDTO {

    @SerializedName("status")
    private int status;

    @SerializedName("listOfFAQ")
    private List<FaqItem> listOfFAQ;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<FaqItem> getListOfFAQ() {
        return listOfFAQ;
    }

    public void setListOfFAQ(List<FaqItem> listOfFAQ) {
        this.listOfFAQ = listOfFAQ;
    }
}
