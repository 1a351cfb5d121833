/*
 * A province entry that holds both a name and a province text, each read from its own JSON key.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class ProvinceItem {

    @SerializedName("name")
    private String name;

    @SerializedName("province")
    private String province;

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }
}
