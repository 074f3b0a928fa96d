/*
 * String checks and conversions. They cover empty and blank tests, JSON escaping, plate and mobile
 * formatting, UUID ids and character-class checks through precompiled patterns. StringArrayBuilder
 * collects non-empty values in order and joins them with a separator.
 */
package com.belvaro.common.utils.stringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * Letters, digits and CJK ideographs from U+4E00 to U+9FA5 only; at least one char is
     * required, so "" fails.
     */
    private static final Pattern LETTER_DIGIT_CHINESE = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
    // 字母、数字、汉字以及常用中英文标点
    private static final Pattern LETTER_DIGIT_CHINESE_FUH = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5\\s,.!?;:'\"()，。！？；：、“”‘’（）《》\\-_]+$");

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }

    public static boolean isNotBlank(String value) {
        return !isBlank(value);
    }

    /**
     * 空串、空白或 "null" 都算无效
     */
    public static boolean isStringInvalid(String value) {
        // Comparison is on the trimmed text and ignores case, so " NULL " is also invalid.
        return isBlank(value) || "null".equalsIgnoreCase(value.trim());
    }

    public static String makeNotNullString(String value) {
        return value == null ? "" : value;
    }

    // 空值显示为"不限"
    public static String empty2NoLimitText(String value) {
        return isBlank(value) ? "不限" : value;
    }

    /**
     * 转义成可放进 JSON 字符串值里的文本(引号、反斜杠、控制字符)
     */
    public static String String2Json(String value) {
        if (value == null) {
            return null;
        }
        // Sized a little above the input, since escapes only lengthen the text.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                // A forward slash is escaped too, as \/, which JSON allows.
                case '/':
                    sb.append("\\/");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    if (c < 0x20) {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * 车牌号：去掉空白和"-"，字母转大写
     */
    public static String getLicensePlateNo(String plate) {
        if (plate == null) {
            return null;
        }
        // Removes whitespace and hyphens, then uppercases: "京a 12-345" becomes "京A12345".
        return plate.replaceAll("[\\s-]", "").toUpperCase();
    }

    public static String getUUID() {
        // 32 hex chars, with the hyphens removed.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static boolean isLetterDigitOrChinese(String value) {
        return value != null && LETTER_DIGIT_CHINESE.matcher(value).matches();
    }

    public static boolean isLetterDigitOrChineseFUH(String value) {
        return value != null && LETTER_DIGIT_CHINESE_FUH.matcher(value).matches();
    }

    /**
     * 手机号中间四位显示为 *，如 13812345678 -> 138****5678
     */
    public static String mastMobile(String mobile) {
        // Same masking as NumberUtils.getHindPhoneNumerString: inputs under 7 chars are returned
        // unchanged.
        if (mobile == null || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    public static String replace(String value, String target, String replacement) {
        if (value == null) {
            return null;
        }
        return value.replace(target, replacement);
    }

    public static StringArrayBuilder getStringArrayBuilder() {
        return new StringArrayBuilder();
    }

    /**
     * 收集非空的值，再用分隔符连接
     */
    public static class StringArrayBuilder {
        private final List<String> values = new ArrayList<String>();

        public StringArrayBuilder addString(Object value) {
            // Null values and values whose toString is empty are skipped; kept values stay in the
            // order they were added.
            if (value != null && isNotEmpty(value.toString())) {
                values.add(value.toString());
            }
            return this;
        }

        public int getValueCount() {
            return values.size();
        }

        /**
         * Separators go only between values: adding "a", null and "b" then build(",") gives "a,b";
         * with no values it gives "".
         */
        public String build(String separator) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.size(); i++) {
                if (i > 0) {
                    sb.append(separator);
                }
                sb.append(values.get(i));
            }
            return sb.toString();
        }
    }
}
