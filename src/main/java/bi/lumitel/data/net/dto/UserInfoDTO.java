/*
 * Gson model of a user profile as the server sends it, with each field bound to the JSON key named
 * in its @SerializedName. Every field except serviceType is a String, so dates, ids and status
 * values arrive unparsed and unvalidated. A key missing from the JSON leaves its field null. The
 * setters only replace single fields; nothing here keeps related fields consistent with each
 * other.
 */
package bi.lumitel.data.net.dto;

import com.google.gson.annotations.SerializedName;

public class UserInfoDTO {

    /**
     * Stored exactly as received, with no format check; it is null when the key is absent.
     */
    @SerializedName("token")
    private String token;

    @SerializedName("custName")
    private String custName;

    @SerializedName("gender")
    private String gender;

    @SerializedName("profession")
    private String profession;

    @SerializedName("address")
    private String address;

    @SerializedName("fatherName")
    private String fatherName;

    @SerializedName("motherName")
    private String motherName;

    @SerializedName("idNo")
    private String idNo;

    /**
     * The field is not transient, so Gson writes it back out under the key password whenever this
     * object is serialized.
     */
    @SerializedName("password")
    private String password;

    /**
     * Kept as a String; no decoding of its value happens in this class.
     */
    @SerializedName("actStatusBit")
    private String actStatusBit;

    @SerializedName("idType")
    private String idType;

    /**
     * This is the only boxed numeric field, so a missing value stays null; auto-unboxing it, as in
     * int t = dto.getServiceType(), then throws a NullPointerException.
     */
    @SerializedName("serviceType")
    private Integer serviceType;

    /**
     * Because msisdn is a String, leading zeros or a plus sign survive exactly as sent.
     */
    @SerializedName("msisdn")
    private String msisdn;

    /**
     * createdDate and startTime are raw strings in whatever format the server emits; nothing here
     * parses or compares them.
     */
    @SerializedName("createdDate")
    private String createdDate;

    @SerializedName("subId")
    private String subId;

    @SerializedName("cusId")
    private String cusId;

    @SerializedName("productCode")
    private String productCode;

    @SerializedName("startTime")
    private String startTime;

    /**
     * imageName, pathName, imageNameNo1 and imageNameNo2 are independent strings; this class
     * neither joins them into a URL nor checks that the files exist.
     */
    @SerializedName("imageName")
    private String imageName;

    @SerializedName("pathName")
    private String pathName;

    @SerializedName("imageNameNo1")
    private String imageNameNo1;

    @SerializedName("imageNameNo2")
    private String imageNameNo2;

    /**
     * Location is carried as names only. getDistricts in ApiInterface takes a province code, which
     * this class does not hold.
     */
    @SerializedName("provinceName")
    private String provinceName;

    @SerializedName("districtName")
    private String districtName;

    @SerializedName("precinctName")
    private String precinctName;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFatherName() {
        return fatherName;
    }

    public void setFatherName(String fatherName) {
        this.fatherName = fatherName;
    }

    public String getMotherName() {
        return motherName;
    }

    public void setMotherName(String motherName) {
        this.motherName = motherName;
    }

    public String getIdNo() {
        return idNo;
    }

    public void setIdNo(String idNo) {
        this.idNo = idNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getActStatusBit() {
        return actStatusBit;
    }

    public void setActStatusBit(String actStatusBit) {
        this.actStatusBit = actStatusBit;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public Integer getServiceType() {
        return serviceType;
    }

    public void setServiceType(Integer serviceType) {
        this.serviceType = serviceType;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getPathName() {
        return pathName;
    }

    public void setPathName(String pathName) {
        this.pathName = pathName;
    }

    public String getImageNameNo1() {
        return imageNameNo1;
    }

    public void setImageNameNo1(String imageNameNo1) {
        this.imageNameNo1 = imageNameNo1;
    }

    public String getImageNameNo2() {
        return imageNameNo2;
    }

    public void setImageNameNo2(String imageNameNo2) {
        this.imageNameNo2 = imageNameNo2;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getPrecinctName() {
        return precinctName;
    }

    public void setPrecinctName(String precinctName) {
        this.precinctName = precinctName;
    }
}
