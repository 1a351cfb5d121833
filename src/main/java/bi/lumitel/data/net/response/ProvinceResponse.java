/*
 * Gson reply holding the list under "provinces"; when the key is absent, the list stays null.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.ProvinceItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProvinceResponse {

    @SerializedName("provinces")
    private List<ProvinceItem> provinces;

    public List<ProvinceItem> getProvinces() {
        return provinces;
    }
}
