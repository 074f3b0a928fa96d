/* Stand-in for the freight platform location SDK's ServerResponse (SDK not served): the JSON body of the
 * platform's answers. */
package com.hdgq.locationlib.http.model;

public class ServerResponse {
    private String code;
    private String message;
    private Object data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
