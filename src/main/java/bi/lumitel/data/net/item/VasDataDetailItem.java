/*
 * A data package, either parsed by Gson from JSON or built through the constructor as a header
 * row. The header flag has no SerializedName, and DataExpandAdapter reads it to choose a section
 * row.
 */
package bi.lumitel.data.net.item;

import com.google.gson.annotations.SerializedName;

public class VasDataDetailItem {

    @SerializedName("id")
    private int id;

    @SerializedName("groupName")
    private String groupName;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("packageCode")
    private String packageCode;

    /**
     * This fee text is what DataExpandAdapter shows, kept apart from the numeric feeValue.
     */
    @SerializedName("packageFee")
    private String packageFee;

    @SerializedName("feeValue")
    private int feeValue;

    @SerializedName("register")
    private boolean register;

    private boolean header;

    /**
     * Builds a header row. Id, code, fees and the register flag stay at their defaults of 0, null
     * and false. Gson has no no-arg constructor to call here, so it allocates instances without
     * running this one.
     */
    public VasDataDetailItem(String groupName, String packageName, boolean header) {
        this.groupName = groupName;
        this.packageName = packageName;
        this.header = header;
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

    public String getPackageFee() {
        return packageFee;
    }

    public int getFeeValue() {
        return feeValue;
    }

    public boolean isRegister() {
        return register;
    }

    public void setRegister(boolean register) {
        this.register = register;
    }

    public boolean isHeader() {
        return header;
    }
}
