/*
 * Gson reply holding the list under "districts"; it is null, not empty, when the key is absent.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.DistrictItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DistrictResponse {

    @SerializedName("districts")
    private List<DistrictItem> districts;

    public List<DistrictItem> getDistricts() {
        return districts;
    }
}
