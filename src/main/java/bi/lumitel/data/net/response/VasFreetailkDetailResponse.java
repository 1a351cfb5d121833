/*
 * Detail reply whose list Gson reads from the "freetalks" key into VasFreetalkDetailItem objects;
 * when the key is absent, the list stays null.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.VasFreetalkDetailItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VasFreetailkDetailResponse {

    @SerializedName("freetalks")
    private List<VasFreetalkDetailItem> freetalks;

    public List<VasFreetalkDetailItem> getFreetalks() {
        return freetalks;
    }
}
