/*
 * Gson model pairing an int status with the list under newsList. A missing key leaves status at 0
 * and the list null, so check before iterating.
 */
package bi.lumitel.data.net.dto;

import bi.lumitel.data.net.object.NewsObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsDTO {

    @SerializedName("status")
    private int status;

    @SerializedName("newsList")
    private List<NewsObject> newsList;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<NewsObject> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsObject> newsList) {
        this.newsList = newsList;
    }
}
