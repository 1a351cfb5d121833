/*
 * One page of news as Gson reads it: the content key holds the list of NewsItem entries, which is
 * null when the key is absent.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NewPageEntityItem {

    @SerializedName("content")
    private List<NewsItem> content;

    public List<NewsItem> getContent() {
        return content;
    }
}
