/* Billing stand-in for the Alipay SDK's PayTask: it contacts no payment service and never takes
 * money; every payment answers UNPAID (resultStatus "6001", user cancelled) unless a test has
 * called setPaidForTest(true) (library not served here). */
package com.alipay.sdk.app;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs one payment for an order string and answers with the map keys "resultStatus", "result"
 * and "memo", like the SDK. The SDK's constructor takes an Activity; a Context is accepted here
 * so that callers holding either compile.
 */
public class PayTask {

    private static volatile boolean sPaidForTest;

    public PayTask(Context context) {
    }

    /** Only tests call this: true makes the following payments answer paid ("9000"). */
    public static void setPaidForTest(boolean paid) {
        sPaidForTest = paid;
    }

    /**
     * Unpaid: resultStatus "6001", memo "用户中途取消", result "". Paid (test only): resultStatus
     * "9000", memo "", result equal to orderInfo.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        // isShowPayLoading is ignored here; the SDK shows a loading view when it is true.
        if (sPaidForTest) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }
}
