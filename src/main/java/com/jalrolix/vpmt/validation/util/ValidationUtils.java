package com.jalrolix.vpmt.validation.util;

public class ValidationUtils {

    /**
     * A phone number: 8 to 15 digits, optionally after a leading +, for example 61234567,
     * 061234567 or 257612345678.
     */
    public static boolean isValidatePhonenumber(String phoneNumber) {
        return phoneNumber.matches("^\\+?[0-9]{8,15}$");
    }
}
