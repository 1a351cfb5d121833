/*
 * Profile edit body for Gson: the session token plus the edited profile fields, each under its
 * annotated JSON key. Only the token has a getter; the profile fields are write-only and reach the
 * server only through serialization. Dates travel as plain strings, so their format is whatever
 * the caller sets. Province and district go by name, not by id.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class UserEditRequest {

    @SerializedName("token")
    private String token;

    // The edit screen's fields, named as UserInfoDTO names them (the images are not sent: no upload call exists).
    @SerializedName("custName")
    private String custName;
    /**
     * Nothing here checks the format, so a value such as "01/01/1990" is sent exactly as it was
     * set.
     */
    @SerializedName("dateOfBirth")
    private String dateOfBirth;
    @SerializedName("issueDate")
    private String issueDate;
    @SerializedName("profession")
    private String profession;
    @SerializedName("fatherName")
    private String fatherName;
    @SerializedName("motherName")
    private String motherName;
    @SerializedName("address")
    private String address;
    @SerializedName("provinceName")
    private String provinceName;
    @SerializedName("districtName")
    private String districtName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
