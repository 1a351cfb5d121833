/*
 * Holds one showroom as Gson reads it from JSON: name, address, hotline and coordinates, each kept
 * as text.
 */
package bi.lumitel.data.net.dto;

import com.google.gson.annotations.SerializedName;

public class ShowRoomDTO {

    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    @SerializedName("hotline")
    private String hotline;

    /**
     * Latitude and longitude arrive as strings, so a caller that needs numbers must parse them and
     * handle a null or malformed value.
     */
    @SerializedName("latitude")
    private String latitude;

    @SerializedName("longitude")
    private String longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getHotline() {
        return hotline;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
