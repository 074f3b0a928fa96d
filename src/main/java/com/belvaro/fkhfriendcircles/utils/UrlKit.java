/*
 * Returns the text after a URL's last slash, or the current time in milliseconds for a null or
 * blank URL.
 */
package com.belvaro.fkhfriendcircles.utils;

public class UrlKit
{
    public static String getNameFromUrl(String url)
    {
        if (url == null || url.trim().equals(""))
        {
            return System.currentTimeMillis() + "";
        }

        // No slash returns the whole string, and a trailing slash returns "".
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        return fileName;
    }

}
