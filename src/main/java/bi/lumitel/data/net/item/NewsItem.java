/*
 * One news or promotion entry read by Gson. It holds a title, full and short content, a type text,
 * a featured image reference and the devices it applies to, all strings with no setters.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class NewsItem {

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("type")
    private String type;

    @SerializedName("featuredImage")
    private String featuredImage;

    @SerializedName("shortContent")
    private String shortContent;

    /**
     * The devices come as one string, not as a list.
     */
    @SerializedName("deviceApplied")
    private String deviceApplied;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public String getFeaturedImage() {
        return featuredImage;
    }

    public String getShortContent() {
        return shortContent;
    }

    public String getDeviceApplied() {
        return deviceApplied;
    }
}
