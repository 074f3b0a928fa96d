package com.belvaro.common.utils.pinyin;

import java.text.Collator;
import java.util.Locale;

/**
 * 汉字转拼音(用于按首字母排序)。只取每个汉字拼音的首字母：按汉字在中文排序中的位置
 * 与各声母的第一个字比较得到。
 */
public class PinyinHelper {

    // 各字母在中文排序中的第一个字，顺序为 A..Z(无 I、U、V)
    private static final String[] BOUNDARIES = {"阿", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈", "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    private static final char[] LETTERS = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z'};

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /**
     * 每个汉字换成拼音首字母，其他字符原样保留(字母转小写)，中间不加分隔符
     */
    public static String getNoSpliterPinyinString(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c >= '\u4e00' && c <= '\u9fa5') {
                sb.append(firstLetter(c));
            } else {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    private static char firstLetter(char c) {
        String s = String.valueOf(c);
        char letter = LETTERS[0];
        for (int i = 0; i < BOUNDARIES.length; i++) {
            if (COLLATOR.compare(s, BOUNDARIES[i]) >= 0) {
                letter = LETTERS[i];
            } else {
                break;
            }
        }
        return letter;
    }
}
