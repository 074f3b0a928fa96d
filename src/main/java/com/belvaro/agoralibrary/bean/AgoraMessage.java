/*
 * Plain holder for an integer code and a text message, with a getter and setter for each and no
 * logic of its own.
 */
package com.belvaro.agoralibrary.bean;

public class AgoraMessage {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
