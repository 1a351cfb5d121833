/*
 * Notification list reply for Gson under the "notifications" key; a reply without that key leaves
 * the list null.
 */
package bi.lumitel.data.net.response;

import bi.lumitel.data.net.item.NotificationItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationResponse {

    @SerializedName("notifications")
    private List<NotificationItem> notifications;

    public List<NotificationItem> getNotifications() {
        return notifications;
    }
}
