/*
 * Builds the 12-character terminal phone used in every JT/T 808 header: one type digit, then three
 * reserved digits, then eight key digits.
 */
package com.belvaro.jtt808;

import android.text.TextUtils;

public class TerminalPhone {

    public static final String PADDING = "00000000";

    //类型定义
    public TerminalType type;

    //保留位
    public String reserved;

    public long keyId;

    public String build() {
        StringBuilder builder = new StringBuilder();
        // A null type falls back to FKH_APP, code "1".
        String code = type == null ? TerminalType.FKH_APP.getCode() : type.getCode();
        builder.append(code);
        // Empty reserved gives "000"; longer input keeps its first three characters; shorter input
        // is right-padded with zeros, e.g. "7" becomes "700".
        if (TextUtils.isEmpty(reserved)) {
            builder.append(PADDING.substring(0,3));
        } else {
            int len = reserved.length();
            if (len > 3) {
                builder.append(reserved.substring(0, 3));
            } else if (len < 3){
                builder.append(reserved).append(PADDING.substring(0, 3 - len));
            } else {
                builder.append(reserved);
            }
        }

        // keyId is left-padded to eight digits, e.g. 42 gives "00000042"; longer values keep their
        // first eight digits, so 123456789 gives "12345678".
        String keyIdStr = keyId + "";
        int keyLen = keyIdStr.length();
        if (keyLen > 8) {
            builder.append(keyIdStr.substring(0, 8));
        } else if (keyLen < 8) {
            builder.append(PADDING.substring(0, 8 - keyLen)).append(keyIdStr);
        } else {
            builder.append(keyIdStr);
        }
        return builder.toString();
    }

    public long getKeyId() {
        return keyId;
    }

    public String getReserved() {
        return reserved;
    }

    public TerminalType getType() {
        return type;
    }

    public void setKeyId(long keyId) {
        this.keyId = keyId;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }

    public void setType(TerminalType type) {
        this.type = type;
    }
}
