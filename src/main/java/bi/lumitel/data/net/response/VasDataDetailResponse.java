/*
 * Detail reply whose list Gson reads from the key "datas"; the list is null when the reply lacks
 * that key.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.VasDataDetailItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VasDataDetailResponse {

    @SerializedName("datas")
    private List<VasDataDetailItem> datas;

    public List<VasDataDetailItem> getDatas() {
        return datas;
    }
}
