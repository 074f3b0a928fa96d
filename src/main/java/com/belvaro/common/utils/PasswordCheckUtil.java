/*
 * Scores a password's strength and validates login-password rules. CommonUtils uses the score in
 * its weak-password check, and the validator returns a user-facing message or "".
 */
package com.belvaro.common.utils;

/**
 * 登录密码的规则和强度
 */
public class PasswordCheckUtil {

    public static final int MIN_LENGTH = 6;
    public static final int MAX_LENGTH = 16;

    /**
     * 强度分 0-100：长度最多 40 分，每多一类字符(小写、大写、数字、符号)加 20 分(第一类不加)
     */
    public static int computePasswordStrongScore(String password) {
        if (password == null || password.length() == 0) {
            return 0;
        }
        // Length earns 4 points per character, capped at 10 characters (40 points).
        int score = Math.min(password.length(), 10) * 4;
        boolean lower = false, upper = false, digit = false, other = false;
        for (char c : password.toCharArray()) {
            if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else if (c >= '0' && c <= '9') {
                digit = true;
            } else {
                // Anything other than an ASCII letter or digit, including spaces and non-ASCII
                // letters, counts as a symbol.
                other = true;
            }
        }
        int kinds = (lower ? 1 : 0) + (upper ? 1 : 0) + (digit ? 1 : 0) + (other ? 1 : 0);
        // One kind adds nothing and four kinds add 60, so "Abc123!@" scores 32 + 60 = 92, and 10
        // or more characters with all four kinds reach 100.
        score += (kinds - 1) * 20;
        return Math.min(score, 100);
    }

    /**
     * 密码不合规时返回提示，合规时返回空串
     */
    public static String checkPwdInputData(int appType, String password) {
        if (password == null || password.length() == 0) {
            return "请输入密码";
        }
        // Length is checked before content, so "a1" gets the length message.
        if (password.length() < MIN_LENGTH || password.length() > MAX_LENGTH) {
            return "密码长度为" + MIN_LENGTH + "-" + MAX_LENGTH + "位";
        }
        // At least one ASCII letter and one digit are required; appType is not used.
        if (!password.matches(".*[A-Za-z].*") || !password.matches(".*\\d.*")) {
            return "密码须同时包含字母和数字";
        }
        return "";
    }
}
