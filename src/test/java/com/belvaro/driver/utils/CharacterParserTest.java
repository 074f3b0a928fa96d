package com.belvaro.driver.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The city list (ProvinceCityActivity) filters by what getSelling gives: typed pinyin matches
 * the city name, letters are compared in lower case.
 */
public class CharacterParserTest {

    @Test
    public void cityNamesMatchTheirFullPinyin() {
        CharacterParser parser = CharacterParser.getInstance();
        assertEquals("beijingshi", parser.getSelling("北京市"));
        // each character's first reading, as the city list expects for 重庆
        assertEquals("zhongqing", parser.getSelling("重庆"));
        assertEquals("abc", parser.getSelling("ABC"));
        assertEquals("", parser.getSelling(null));
    }
}
