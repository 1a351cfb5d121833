/*
 * One district as Gson reads it; only its name, which DistrictsAdapter shows.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class DistrictItem {

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
