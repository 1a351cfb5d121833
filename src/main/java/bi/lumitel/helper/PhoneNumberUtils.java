/*
 * Checks and normalises numbers written with any of three accepted prefixes into the 2576 form.
 */
package bi.lumitel.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtils {
    /**
     * Accepts prefix 2576, 06 or 6, followed by exactly seven digits.
     */
    public static final String LUMITEL_PHONE_NUMBER_PATTERN = "^(2576|06|6)([0-9]{7})$";

    public static String convertLumitelPhoneNumber(String phoneNumber){
        if(phoneNumber.startsWith("2576")){
            return phoneNumber;
        }else if(phoneNumber.startsWith("06")){
            // For example, 06 plus seven digits becomes 2576 plus the same seven digits. Input
            // with no known prefix returns null, and no digit check is made here.
            return "2576"+phoneNumber.substring(2);
        }else if(phoneNumber.startsWith("6")){
            return "2576"+phoneNumber.substring(1);
        }
        return null;
    }

    public static String getGeneralLumitelPhoneNumber(String phoneNumber){
        // Drops the first three characters, so a 2576 number keeps its 6 and the digits after it.
        return phoneNumber.substring(3);
    }

    public static boolean isLumitelPhoneNumber(String phoneNumber){
        Pattern pattern = Pattern.compile(LUMITEL_PHONE_NUMBER_PATTERN);
        Matcher matcher = pattern.matcher(phoneNumber);
        return matcher.matches();
    }
}
