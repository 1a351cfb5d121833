/*
 * Reply whose single "pageEntity" object is read by Gson and exposed only through its getter.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.NewPageEntityItem;

import com.google.gson.annotations.SerializedName;

public class NewsTypeResponse {

    @SerializedName("pageEntity")
    private NewPageEntityItem pageEntity;

    public NewPageEntityItem getPageEntity() {
        return pageEntity;
    }
}
