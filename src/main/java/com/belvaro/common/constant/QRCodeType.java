/*
 * Each QR code type carries the name of the server config item that holds its recognition rule;
 * getConfigKeys joins all of these names.
 */
package com.belvaro.common.constant;

/**
 * 二维码类型，每种类型的识别规则放在服务端配置项中。
 */
public enum QRCodeType {
    WAYBILL("QRCODE_WAYBILL"),
    LOGIN("QRCODE_LOGIN"),
    GROUP("QRCODE_GROUP");

    private final String configKey;

    QRCodeType(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigKey() {
        return configKey;
    }

    /**
     * 所有类型的配置项，以逗号分隔。
     */
    public static String getConfigKeys() {
        // The names are joined in declaration order with no trailing comma:
        // "QRCODE_WAYBILL,QRCODE_LOGIN,QRCODE_GROUP".
        StringBuilder sb = new StringBuilder();
        for (QRCodeType type : values()) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(type.configKey);
        }
        return sb.toString();
    }
}
