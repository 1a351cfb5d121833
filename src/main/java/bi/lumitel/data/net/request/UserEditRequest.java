package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class UserEditRequest {

    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }
}
