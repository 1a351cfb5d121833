/*
 * A named image with small, medium and large variants and a timestamp, all text, set once in the
 * constructor and read through getters. It is Serializable, so a whole instance can be passed by
 * Java serialization.
 */
package bi.lumitel.data.net.item;

import java.io.Serializable;

public class Image implements Serializable {

    private String name;

    private String small;

    private String medium;

    private String large;

    private String timestamp;

    public Image(String name, String small, String medium, String large, String timestamp) {
        this.name = name;
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.timestamp = timestamp;
    }

    public String getName() {
        return name;
    }

    public String getSmall() {
        return small;
    }

    public String getMedium() {
        return medium;
    }

    public String getLarge() {
        return large;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
