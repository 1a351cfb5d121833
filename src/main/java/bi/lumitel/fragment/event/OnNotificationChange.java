/*
 * Callback that receives a list of notification items to apply as an update.
 */
package bi.lumitel.fragment.event;

import bi.lumitel.data.net.item.NotificationItem;

import java.util.List;

public interface OnNotificationChange {
    void doUpdateNotification(List<NotificationItem> list);
}
