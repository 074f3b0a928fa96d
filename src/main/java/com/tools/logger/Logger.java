/*
 * Publishes log text through MessagePublish, after asking the interceptor held by
 * LoggerConfigManager whether level "d" may pass. d publishes the bare message. postLog publishes
 * to the default group with a tag, using the default tag when none is given.
 */
package com.tools.logger;

import com.message.publish.MessageEntity;
import com.message.publish.MessagePublish;
import com.tools.logger.Interceptor.LoggerInterceptor;
import com.tools.logger.config.LoggerConfigManager;

/**
 * Posts log lines to the default message group; the interceptor installed by
 * LoggerConfigManager may hold them back.
 */
public class Logger {

    private static boolean allowed(String level) {
        LoggerInterceptor interceptor = LoggerConfigManager.getInterceptor();
        // With no interceptor installed, for example before install, every log passes.
        return interceptor == null || interceptor.intercept(level);
    }

    public static void d(String message) {
        if (allowed("d")) {
            MessagePublish.publish(message);
        }
    }

    public static void postLog(String message) {
        postLog(MessageEntity.DEFAULT_TAG, message);
    }

    public static void postLog(String tag, String message) {
        if (allowed("d")) {
            MessagePublish.publish(MessageEntity.DEFAULT_GROUP, tag, message);
        }
    }
}
