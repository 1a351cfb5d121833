/*
 * Holds the content text of an about-us response, filled by Gson from the content key.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class AboutUsItem {

    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}
