/* Stand-in for the WeChat pay sample's Constants (not served): the WeChat app id, from the system
 * property fkh.wx.appid (empty by default). */
package net.sourceforge.simcpux;

public class Constants {
    public static String getAppId() {
        return System.getProperty("fkh.wx.appid", "");
    }
}
