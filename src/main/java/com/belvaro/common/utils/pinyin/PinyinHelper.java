/*
 * Turns Chinese text into toneless lowercase pinyin for sorting and filtering. Each char is looked
 * up in pinyin4j with one shared format set up in the static block. The first reading is used, and
 * chars without a reading are kept lowercased. No separator is added, so "北京A1" becomes
 * "beijinga1".
 */
package com.belvaro.common.utils.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音(用于按拼音排序和过滤)，由 pinyin4j 给出每个汉字的第一个读音。
 */
public class PinyinHelper {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // Toneless lowercase output, with ü written as v, for example lv.
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 每个汉字换成小写全拼，其他字符原样保留(字母转小写)，中间不加分隔符
     */
    public static String getNoSpliterPinyinString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            try {
                pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // 上面的格式组合是合法的
            }
            // pinyin4j gives null for chars that are not Chinese, so letters and digits fall
            // through to the lowercased char; for chars with several readings only the first is
            // taken.
            sb.append(pinyins != null && pinyins.length > 0 ? pinyins[0] : String.valueOf(Character.toLowerCase(c)));
        }
        return sb.toString();
    }
}
