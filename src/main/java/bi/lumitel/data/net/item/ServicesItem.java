/*
 * One service as Gson reads it: a numeric id and type, a name, short and long descriptions, and a
 * registration status stored as an int. The name and the status have setters, so both can be
 * changed after parsing.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class ServicesItem {

    @SerializedName("id")
    private int id;

    @SerializedName("serviceName")
    private String serviceName;

    @SerializedName("shortDescription")
    private String shortDescription;

    @SerializedName("description")
    private String description;

    @SerializedName("type")
    private int type;

    /**
     * Stored as an int, not a boolean; it is 0 when the key is missing.
     */
    @SerializedName("regstatus")
    private int regstatus;

    public int getId() {
        return id;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public int getType() {
        return type;
    }

    public int getRegstatus() {
        return regstatus;
    }

    public void setRegstatus(int regstatus) {
        this.regstatus = regstatus;
    }
}
