/*
 * Stand-in of the host's request to a receipt plug-in: a request string and named parameters.
 */
package kd.ebg.receipt.business.receipt.bank.frontProxy;

import java.util.Map;

public class BankReceiptRequest {
    private final String requestStr;
    private final Map<String, Object> paramsMap;

    public BankReceiptRequest(String requestStr, Map<String, Object> paramsMap) {
        this.requestStr = requestStr;
        this.paramsMap = paramsMap;
    }

    public String getRequestStr() {
        return requestStr;
    }

    public Map<String, Object> getParamsMap() {
        return paramsMap;
    }
}
