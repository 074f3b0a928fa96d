package com.belvaro.driver.utils;

/**
 * 驾驶端的ImageUtils
 *
 */
public class ImageUtils extends com.belvaro.common.utils.ImageUtils {
}
