/*
 * Holds static, mutable settings for the face example: API and secret keys, a face group ID, and
 * license details.
 */
package com.baidu.idl.face.example;

/**
 * 人脸结果相关的信息配置类
 */
public class Config {

    public static  String apiKey = "替换为你的apiKey(ak)";


    public static String groupID = "替换为你的人脸组groupID";



    public static String licenseID = "YOUR_LICENSE_ID";
    public static String licenseFileName = "idl-license.face-android";
    public static String secretKey = "替换为你的secretKey(sk)";
}
