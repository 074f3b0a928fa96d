/*
 * Adds distinct random ints from SecureRandom to a caller-supplied set until it holds a target
 * count, capped by the range size.
 */
package com.belvaro.module.dangjian.utils;

import java.security.SecureRandom;
import java.util.HashSet;

public class VideoIndexHelper {
    /**
     * 向 idSet 中加入最多 numbers 个 [0, range) 内不重复的随机数
     */
    public static void createNumberSet(final int numbers, final int range, final HashSet<Integer> idSet) {
        // The cap keeps the loop finite, because [0, range) has only range distinct values. A
        // range of 0 or less gives a cap of at most 0, so nextInt is never called.
        final int numToGenerate = Math.min(numbers, range);
        SecureRandom random = new SecureRandom();
        int i = 0;
        while (i < numToGenerate && idSet.size() < numToGenerate) {
            final int number = random.nextInt(range);
            // A duplicate does not advance i, so draws repeat until a new value appears.
            if (idSet.contains(number)) {
                continue;
            }
            idSet.add(number);
            if (idSet.size() >= numToGenerate) {
                break;
            }
            i++;
        }
    }

    public static void createNumberSet(final int range, final HashSet<Integer> idSet){
        // Uses a default count of 4: range 10 on an empty set yields four distinct values, and
        // range 3 yields 0, 1 and 2.
        createNumberSet(4, range, idSet);
    }
}
