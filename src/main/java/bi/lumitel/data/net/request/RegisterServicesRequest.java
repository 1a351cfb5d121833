/*
 * Service sign-up body for Gson: the number as "msisdn", a service name and a type string, all set
 * through setters and read only by serialization.
 */
package bi.lumitel.data.net.request;

import com.google.gson.annotations.SerializedName;

public class RegisterServicesRequest {

    @SerializedName("msisdn")
    private String msisdn;

    @SerializedName("serviceName")
    private String serviceName;

    @SerializedName("type")
    private String type;

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
