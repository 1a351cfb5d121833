/*
 * Groups news by type: a type text and the NewsItem list for it, both read from JSON and null when
 * their keys are missing.
 */
package bi.lumitel.data.net.object;

import bi.lumitel.data.net.item.NewsItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewsObject {

    @SerializedName("type")
    private String type;

    @SerializedName("newsItemList")
    private List<NewsItem> newsItemList;

    public String getType() {
        return type;
    }

    public List<NewsItem> getNewsItemList() {
        return newsItemList;
    }
}
