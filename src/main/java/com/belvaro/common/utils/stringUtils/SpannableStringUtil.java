/*
 * Builds SpannableStrings with foreground colours. One method joins prefix, content and suffix and
 * colours each part from a PartBuilderr. The other colours a whole text with a colour resource.
 * Spans are exclusive at both ends, so text inserted at a part boundary does not take that part's
 * colour.
 */
package com.belvaro.common.utils.stringUtils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 分段着色的文本
 */
public class SpannableStringUtil {

    /**
     * 前缀、内容、后缀三段的颜色
     */
    public interface PartBuilderr {
        int getPrefixPartColor();

        int getContentPartColor();

        int getSuffixPartColor();
    }

    public static SpannableString buildSpannableString(String prefix, String content, String suffix, PartBuilderr builder) {
        // Null parts become empty so that the offsets below stay valid.
        prefix = prefix == null ? "" : prefix;
        content = content == null ? "" : content;
        suffix = suffix == null ? "" : suffix;
        SpannableString ss = new SpannableString(prefix + content + suffix);
        int contentStart = prefix.length();
        // With prefix "共", content "12" and suffix "件", content covers 1 to 3 and suffix 3 to 4.
        int suffixStart = contentStart + content.length();
        // Empty parts get no span, and the matching getter is not called; builder may be null only
        // when all three parts are empty.
        if (prefix.length() > 0) {
            ss.setSpan(new ForegroundColorSpan(builder.getPrefixPartColor()), 0, contentStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (content.length() > 0) {
            ss.setSpan(new ForegroundColorSpan(builder.getContentPartColor()), contentStart, suffixStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (suffix.length() > 0) {
            ss.setSpan(new ForegroundColorSpan(builder.getSuffixPartColor()), suffixStart, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static SpannableString buildColorText(Context context, int colorResId, String text) {
        SpannableString ss = new SpannableString(text);
        // The colour resource is resolved through ContextCompat; text must be non-null.
        ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }
}
