/*
 * Holds text for a QR code; encode reads the public content field at call time and turns null into
 * an empty string.
 */
package com.belvaro.common.entity;

import java.io.Serializable;

/**
 * 要显示成二维码的内容。
 */
public class QRCodeHolder implements Serializable {

    public String content;

    public QRCodeHolder(String content) {
        this.content = content;
    }

    /**
     * 二维码中的文本。
     */
    public String encode() {
        return content == null ? "" : content;
    }
}
