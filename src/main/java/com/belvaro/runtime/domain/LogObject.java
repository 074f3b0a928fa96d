/*
 * Immutable log record: the tag, the group id that LoggerPool dispatches on, the message, and the
 * creation time in milliseconds set by LogEngine.log.
 */
package com.belvaro.runtime.domain;

/**
 * One log line handed to the listeners of its group.
 */
public class LogObject {

    private String tag;
    private String logGroupId;
    private String message;
    private long logTime;

    public LogObject(String tag, String logGroupId, String message, long logTime) {
        this.tag = tag;
        this.logGroupId = logGroupId;
        this.message = message;
        this.logTime = logTime;
    }

    public String getTag() {
        return tag;
    }

    public String getLogGroupId() {
        return logGroupId;
    }

    public String getMessage() {
        return message;
    }

    public long getLogTime() {
        return logTime;
    }

    @Override
    public String toString() {
        // Leaves out the time; e.g. tag FKH, group net and message sent print as "FKH_net: sent".
        return tag + "_" + logGroupId + ": " + message;
    }
}
