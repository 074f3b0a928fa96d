/* Stand-in for ShareSDK's WeChat WXAppExtendObject (not served): app data carried by a WeChat message. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
    public String extInfo;
}
