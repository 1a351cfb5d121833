/*
 * Service list reply for Gson; the items sit under the JSON key "vasServices" and stay null when
 * it is absent.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.ServicesItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicesResponse {

    @SerializedName("vasServices")
    private List<ServicesItem> vasServices;

    public List<ServicesItem> getVasServices() {
        return vasServices;
    }
}
