/* Stand-in for the push SDK's notification message (push SDK not served): title and content of a
 * notification that arrived. */
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private String title;
    private String content;

    public GTNotificationMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
