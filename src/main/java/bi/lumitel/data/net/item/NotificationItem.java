/*
 * One notification read from JSON by Gson: an id, a campaign name, short and full messages, a
 * creation date and a read flag. Only the read flag has a setter, so it can be changed locally
 * after parsing. The class is Serializable, so a whole notification can be passed by Java
 * serialization.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationItem implements Serializable {

    @SerializedName("id")
    private int id;

    @SerializedName("campaignName")
    private String campaignName;

    @SerializedName("short_message")
    private String short_message;

    @SerializedName("full_message")
    private String full_message;

    @SerializedName("createDate")
    private String createDate;

    /**
     * False when the key is missing, the default for a boolean field.
     */
    @SerializedName("readStatus")
    private boolean readStatus;

    public int getId() {
        return id;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public String getShort_message() {
        return short_message;
    }

    public String getFull_message() {
        return full_message;
    }

    public String getCreateDate() {
        return createDate;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }
}
