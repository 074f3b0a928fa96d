/* Stand-in for ShareSDK's WeChat WXMediaMessage (not served): a message that WeChat hands to the app. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public Object mediaObject;
}
