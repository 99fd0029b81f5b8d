/*
 * Checks that a string is an eleven-digit mobile number starting with 1 and a second digit of 3 to
 * 9, either after an optional "+86-" prefix or after the first dash.
 */
package com.raldeno.farfetchshop.utils;

public class PhoneUtils {
    public static boolean isValidPhoneNumber(String phoneNumber) {
        if (StringUtils.isNullOrEmpty(phoneNumber)) {
            return false;
        }

        // Only this exact prefix is removed, so "+86 13812345678" keeps its space and fails the
        // digit check.
        if (phoneNumber.startsWith("+86-")) {
            phoneNumber = phoneNumber.substring(4);
        }
        
        if (!phoneNumber.matches("^[0-9]{11}$")) {
            return false;
        }
        if (phoneNumber.charAt(0) != '1') {
            return false;
        }

        return (phoneNumber.charAt(1) != '0') && (phoneNumber.charAt(1) != '1') && (phoneNumber.charAt(1) != '2');
    }

    public static boolean isValidPhoneNumberWithCodeArea(String phoneNumber) {
        if (StringUtils.isNullOrEmpty(phoneNumber)) {
            return false;
        }

        if (phoneNumber.contains("-")) {
            // Text before the first dash is never checked, so "44-13812345678" passes, while a
            // string without any dash fails.
            int dashIndex = phoneNumber.indexOf('-');
            String phoneWithoutCodeArea = phoneNumber.substring(dashIndex + 1);
            if (!phoneWithoutCodeArea.matches("^[0-9]{11}$")) {
                return false;
            }
            if (phoneWithoutCodeArea.charAt(0) != '1') {
                return false;
            }

            return (phoneWithoutCodeArea.charAt(1) != '0') && (phoneWithoutCodeArea.charAt(1) != '1') && (phoneWithoutCodeArea.charAt(1) != '2');
        } else {
            return false;
        }
    }
}
