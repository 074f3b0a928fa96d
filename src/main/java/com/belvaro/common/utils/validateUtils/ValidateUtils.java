/*
 * Checks input strings against fixed regular expressions, plus a checksum test for 18-digit ID
 * numbers.
 */
package com.belvaro.common.utils.validateUtils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class ValidateUtils {

    // 11位手机号
    public static final String MOBILE_REGEX = "^1[3-9]\\d{9}$";
    // 固定电话(可带区号和分机)或手机号
    public static final String PHONE_REGEX = "^(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?$";
    // 车牌号，如 川A-00000(普通)或 川A-D12345(新能源)
    public static final String LICENSE_PLATE_REGEX = "^[\\u4e00-\\u9fa5][A-Z]-[A-Z0-9]{5,6}$";
    public static final String CHINESE_REGEX = "^[\\u4e00-\\u9fa5·]+$";
    // 不含特殊字符：字母、数字、汉字、空白和常用中文标点
    public static final String NO_SPECIAL_REGEX = "^[a-zA-Z0-9\\u4e00-\\u9fa5\\s，。、！？：；“”‘’（）,.!?:;()-]*$";

    /**
     * A null value never matches; the pattern is compiled anew on every call.
     */
    public static boolean validate(String value, String regex) {
        return value != null && Pattern.compile(regex).matcher(value).matches();
    }

    public static boolean validateIsMobileNum(String mobile) {
        return validate(mobile, MOBILE_REGEX);
    }

    /**
     * Accepts mobiles first, then landlines; for example "010-12345678-123" matches as area code,
     * eight digits and extension.
     */
    public static boolean validateIsPhoneNum(String phone) {
        return validateIsMobileNum(phone) || validate(phone, PHONE_REGEX);
    }

    public static boolean validateLicensePlateNum(String plate) {
        return validate(plate, LICENSE_PLATE_REGEX);
    }

    public static boolean validateIsChinese(String value) {
        return validate(value, CHINESE_REGEX);
    }

    public static boolean limitInputString(String value) {
        return validate(value, NO_SPECIAL_REGEX);
    }

    /**
     * 18位身份证号：前17位数字，最后一位为按 GB 11643 计算的校验码(0-9 或 X)
     */
    public static boolean validateIsIdCard(String idCard) {
        if (idCard == null || !idCard.matches("^\\d{17}[0-9Xx]$")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] checkCodes = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        // Each of the first 17 digits is multiplied by its weight and summed; for example a sum of
        // 100 gives 100 % 11 = 1, which selects '0' as the required last character.
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weights[i];
        }
        // Upper-casing lets a lower-case x pass.
        return Character.toUpperCase(idCard.charAt(17)) == checkCodes[sum % 11];
    }
}
