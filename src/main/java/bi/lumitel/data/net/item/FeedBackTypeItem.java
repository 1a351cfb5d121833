/*
 * One feedback type label, read from the type key of a JSON response.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class FeedBackTypeItem {

    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }
}
