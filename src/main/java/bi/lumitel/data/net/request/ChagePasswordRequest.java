/*
 * Request body for a password change: Gson writes the token and the old and new passwords under
 * their JSON keys. Only the token can be read back; the passwords have setters and no getters.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class ChagePasswordRequest {

    @SerializedName("token")
    private String token;

    @SerializedName("oldPassword")
    private String oldPassword;

    /**
     * The new password is sent under the key freshPassword.
     */
    @SerializedName("freshPassword")
    private String freshPassword;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setFreshPassword(String freshPassword) {
        this.freshPassword = freshPassword;
    }
}
