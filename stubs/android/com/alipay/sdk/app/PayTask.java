// Stand-in for Alipay's PayTask. There is no wallet, so pay() answers unpaid (resultStatus 6001,
// cancelled by the user) unless a test has called setPaidForTest(true): then it answers paid
// (resultStatus 9000) with the order echoed in the result.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean paidForTest;

    /**
     * The activity is ignored; Alipay's task uses it to show its payment screen.
     */
    public PayTask(Activity activity) {
    }

    /** Tests only: make every later pay() answer paid (true) or unpaid (false). */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Blocking; call off the main thread. */
    public String pay(String orderInfo) {
        if (paidForTest) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
