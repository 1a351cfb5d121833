/*
 * News list reply for Gson under "newsList". It is the only reply here that also has a setter, so
 * the list can be replaced after it has been read.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.object.NewsObject;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsResponse {

    @SerializedName("newsList")
    private List<NewsObject> newsList;

    public List<NewsObject> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<NewsObject> newsList) {
        this.newsList = newsList;
    }
}
