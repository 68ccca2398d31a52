/*
 * Tests whether the whole string is one or more digits; "" gives false.
 */
package app.download;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringValidator {

    public static boolean isAllDigits(String phoneNo) {
        Pattern p = Pattern.compile("^\\d+$");
        Matcher m = p.matcher(phoneNo);
        return m.matches();
    }

}
