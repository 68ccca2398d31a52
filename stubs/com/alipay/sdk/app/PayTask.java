// Stand-in for Alipay's SDK (com.alipay.sdk.app.PayTask), which is not served. It is a billing
// service: without a test's own answer every pay call answers unpaid (6001, cancelled).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static String nextAnswer;

    public PayTask(Activity activity) {
    }

    /**
     * Sets the answer of the next pay call only (e.g. "9000" paid, "8000" processing, "4000"
     * failed); the calls after it answer unpaid again.
     */
    public static synchronized void setNextAnswer(String resultStatus, String result, String memo) {
        nextAnswer = "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * Pays the order and answers in Alipay's raw form "resultStatus={..};memo={..};result={..}".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        synchronized (PayTask.class) {
            String answer = nextAnswer;
            nextAnswer = null;
            if (answer != null) {
                return answer;
            }
        }
        // Without a set answer this stub returns 6001, unlike Alipay's PayTask, which runs a real
        // payment.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
