/*
 * Terminal kinds whose one-character code becomes the first digit of TerminalPhone.build().
 */
package com.belvaro.jtt808;

public enum TerminalType {

    FKH_OBD("0"),
    FKH_APP("1"),
    FKH_CLOUD_MIRROR("2");

    TerminalType(String code) {
        this.code = code;
    }

    public String code;

    public String getCode() {
        return code;
    }
}
