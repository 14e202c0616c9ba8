package com.velnovex.screenrec.model.resp;

import java.util.Map;

/** The map Alipay's PayTask.payV2 returns, read by its keys resultStatus, result and memo. */
public class AliPayResultResp {
    private final String resultStatus;
    private final String result;
    private final String memo;

    /**
     * rawResult must not be null. A missing key leaves its field null.
     */
    public AliPayResultResp(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
