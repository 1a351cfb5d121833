/*
 * Account data read from JSON: a list of balances, a list of VAS entries, a service code and a
 * stop date as text. Either list is null, not empty, when its key is absent, so callers must check
 * it before iterating.
 */
package bi.lumitel.data.net.object;

import bi.lumitel.data.net.dto.BalanceDTO;
import bi.lumitel.data.net.dto.VasDTO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OCSDataObject {

    @SerializedName("balances")
    private List<BalanceDTO> balances;

    @SerializedName("ocsVas")
    private List<VasDTO> ocsVas;

    @SerializedName("serviceCode")
    private String serviceCode;

    @SerializedName("serviceStopDate")
    private String serviceStopDate;

    public List<BalanceDTO> getBalances() {
        return balances;
    }

    public List<VasDTO> getOcsVas() {
        return ocsVas;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getServiceStopDate() {
        return serviceStopDate;
    }
}
