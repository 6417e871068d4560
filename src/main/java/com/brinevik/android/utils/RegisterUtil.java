/*
 * Validates user-entered registration values with regular expressions, covering phone numbers,
 * email addresses, either of the two, and ten-character alphanumeric codes.
 */
package com.brinevik.android.utils;

public class RegisterUtil {

    /**
     * 验证电话号码是否合法
     * 
     * @param phone
     * @return
     */
    public static boolean vaildPhoneNumber(String phone) {
        // Needs a non-null argument. It accepts exactly 11 digits starting with 1 and then a digit
        // from 1 to 9, so "13812345678" passes and "10812345678" fails.
        return phone.matches("^1[1-9][0-9]\\d{8}$");
    }

    /**
     * 验证邮件地址是否合法
     * 
     * @param email
     * @return
     */
    public static boolean vaildEmailAddress(String email) {
        if (email == null) {
            return false;
        }
        boolean emailFlag = email.matches("^\\w([^.@]*)(\\.[^.@]+)*@(\\w[^.@]*\\.)+\\w{2,4}$");
        return emailFlag;
    }

    /**
     * 验证电话或邮件合法性
     * 
     * @param phoneAndEmail
     * @return
     */
    public static boolean vaildPhoneAndEmail(String phoneAndEmail) {
        // Both checks always run, and a null argument throws in the phone check before the email
        // check's null guard is reached.
        boolean phoneFlag = RegisterUtil.vaildPhoneNumber(phoneAndEmail);
        boolean emailFlag = RegisterUtil.vaildEmailAddress(phoneAndEmail);
        return phoneFlag || emailFlag;
    }

    public static boolean vaildCustom(String custom) {
        if (custom == null) {
            return false;
        }
        // Accepts exactly ten ASCII letters or digits, so "AB12cd34EF" passes and a nine-character
        // value fails.
        return custom.matches("^[a-zA-Z0-9]{10}$");
    }
}
