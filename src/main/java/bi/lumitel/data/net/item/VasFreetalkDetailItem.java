/*
 * A free-talk package, parsed by Gson or built by the constructor as a section row for
 * FreeTalkExpandAdapter. It has no fee text, so the adapter shows feeValue through String.valueOf,
 * and a missing value shows as 0.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class VasFreetalkDetailItem {

    @SerializedName("id")
    private int id;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("packageCode")
    private String packageCode;

    @SerializedName("feeValue")
    private int feeValue;

    /**
     * The JSON key here is registered, while VasDataDetailItem reads register.
     */
    @SerializedName("registered")
    private boolean registered;

    /**
     * Has no renamed key, so Gson fills it only from a key with this exact name; the setter lets
     * code fill it after parsing.
     */
    private String packageDuration;

    private boolean section;

    /**
     * Builds a section row; the id, code, fee and registered flag keep their defaults.
     */
    public VasFreetalkDetailItem(String groupName, String packageName, boolean section) {
        this.groupName = groupName;
        this.packageName = packageName;
        this.section = section;
    }

    public int getId() {
        return id;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public int getFeeValue() {
        return feeValue;
    }

    public boolean isRegistered() {
        return registered;
    }

    public void setRegistered(boolean registered) {
        this.registered = registered;
    }

    public String getPackageDuration() {
        return packageDuration;
    }

    public void setPackageDuration(String packageDuration) {
        this.packageDuration = packageDuration;
    }

    public boolean isSection() {
        return section;
    }
}
