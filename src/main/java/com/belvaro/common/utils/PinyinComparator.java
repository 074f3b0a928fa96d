/*
 * Orders SortModel entries by their sort letters with plain string comparison; a null letter
 * counts as "#", and "#" entries go after all others.
 */
package com.belvaro.common.utils;

import com.belvaro.adapterlib.entity.SortModel;

import java.util.Comparator;

/**
 * 按首字母排序，"#"(非字母开头)排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        String a = o1.getSortLetters() == null ? "#" : o1.getSortLetters();
        String b = o2.getSortLetters() == null ? "#" : o2.getSortLetters();
        if (a.equals(b)) {
            return 0;
        }
        // For example, "#" against "B" returns 1, so the "#" item sorts after "B".
        if ("#".equals(a)) {
            return 1;
        }
        if ("#".equals(b)) {
            return -1;
        }
        return a.compareTo(b);
    }
}
