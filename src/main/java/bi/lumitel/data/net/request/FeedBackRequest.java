/*
 * Request body for sending feedback: a token, type, title and content, each set through a setter
 * and written by Gson under its key. Only the token has a getter. Fields left unset are null, and
 * Gson omits them by default.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class FeedBackRequest {

    @SerializedName("token")
    private String token;

    @SerializedName("type")
    private String type;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
