/*
 * Android input filter that builds the text an edit would produce and vetoes the edit when whether
 * that text matches the regex differs from the accept flag.
 */
package com.belvaro.common.filters;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

/**
 * 按正则过滤输入：accept 为 true 时只接受匹配的输入，为 false 时拒绝匹配的输入。
 * 检查的是输入后整个文本。
 */
public class RegexInputFilter implements InputFilter {

    private final Pattern pattern;
    private final boolean accept;

    public RegexInputFilter(String regex, boolean accept) {
        this.pattern = Pattern.compile(regex, Pattern.DOTALL);
        this.accept = accept;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions have an empty replacement and are always allowed, so the user can still clear
        // text that no longer fits.
        if (end <= start) {
            return null;
        }
        // Example: with dest "13" and the cursor at 2, typing "8" tests "138"; matches() needs the
        // whole text to fit the pattern.
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        boolean matches = pattern.matcher(result).matches();
        // A null result keeps the edit; an empty string drops the inserted characters.
        return matches == accept ? null : "";
    }
}
