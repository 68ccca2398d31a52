/*
 * Pulls resultStatus out of Alipay's raw answer string. getValue finds the key at the start or
 * after a semicolon, then ends the value at the earliest known key that follows, so braces inside
 * memo or result do not cut it short. resultStatus stays null when the input is empty or lacks the
 * key.
 */
package app.download.pay;

import android.text.TextUtils;

/**
 * Alipay's answer, read from its raw form "resultStatus={9000};memo={..};result={..}".
 * resultStatus: 9000 paid, 8000 being processed, 6001 cancelled, others failed.
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
    }

    /**
     * The text between "key={" and its closing "}", which is the one before the next ";name={"
     * (the result itself may hold braces and semicolons) or the last one.
     */
    private static String getValue(String rawResult, String key) {
        String prefix = key + "={";
        int start;
        if (rawResult.startsWith(prefix)) {
            start = prefix.length();
        } else {
            int index = rawResult.indexOf(";" + prefix);
            if (index < 0) {
                return null;
            }
            start = index + 1 + prefix.length();
        }
        // Example: in "resultStatus={9000};memo={};result={x}", the end moves back from the last
        // "}" to the "};memo={" after 9000, giving "9000".
        int end = rawResult.lastIndexOf("}");
        for (String name : new String[]{"resultStatus", "memo", "result"}) {
            int next = rawResult.indexOf("};" + name + "={", start);
            if (next >= 0 && next < end) {
                end = next;
            }
        }
        // With no later key, end is the last "}". If that brace comes before the value's start,
        // the value is empty.
        if (end < start) {
            return "";
        }
        return rawResult.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
