package com.belvaro.driver.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The city list (ProvinceCityActivity) filters by what getSelling gives: typed pinyin initials
 * match the city name, letters are compared in lower case.
 */
public class CharacterParserTest {

    @Test
    public void cityNamesMatchTheirPinyinInitials() {
        CharacterParser parser = CharacterParser.getInstance();
        assertTrue(parser.getSelling("北京市").startsWith("bj"));
        assertTrue(parser.getSelling("成都").startsWith("cd"));
        assertEquals("abc", parser.getSelling("ABC"));
        assertEquals("", parser.getSelling(null));
    }
}
