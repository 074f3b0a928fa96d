/*
 * Routes messages to subscribers by group id, in the manner of an observer. Every publish helper
 * builds a MessageEntity and passes it to publishLogger. That method looks up the subscriber for
 * the message's group, falls back to the default group, and either calls it on the caller's thread
 * or queues it on one shared worker thread. The static map holds at most one subscriber per group,
 * so install replaces and unInstall removes. A console subscriber is registered under the default
 * group when the class loads.
 */
package com.message.publish;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 消息发布类，比较接近观察者模式设计。
 * 如取消观察机制，只需要调用 {@link #unInstall(String)}.
 */
public class MessagePublish {
    public static final HashMap<String, IMessageSubscriber> messagePostMap = new HashMap<String, IMessageSubscriber>();
    /**
     * One worker thread means queued messages are delivered one at a time, in the order they were
     * submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    static {
        IMessageSubscriber defaultMessageHandler = new IMessageSubscriber() {
            @Override
            public void onMessageArrive(MessageEntity entity) {
                // ERROR goes to standard error, CRASH prints the stack trace, MAP prints only a
                // fixed line without its pairs, ENTITY prints the object, and all other levels
                // print toString.
                if (entity.getLevel() == MessageEntity.ERROR) {
                    System.err.println("publish: " + entity);
                } else if (entity.getLevel() == MessageEntity.CRASH) {
                    entity.getThrowable().printStackTrace();
                } else if (entity.getLevel() == MessageEntity.MAP) {
                    System.out.println("publish: a map");
                } else if (entity.getLevel() == MessageEntity.ENTITY) {
                    System.out.println("publish: " + entity.getObject());
                } else {
                    System.out.println("publish: " + entity);
                }
            }
        };
        // Other groups reach this handler only through the fallback; while the default group has
        // no subscriber, messages for groups without their own subscriber are dropped.
        messagePostMap.put(MessageEntity.DEFAULT_GROUP, defaultMessageHandler);
    }

    public static void install(String groupId, IMessageSubscriber messagePost) {
        messagePostMap.put(groupId, messagePost);
    }

    /**
     * Every publish overload sends at DEBUG level.
     */
    public static void publish(String message) {
        publishLogger(new MessageEntity(MessageEntity.DEBUG, message));
    }

    public static void publish(String message, Throwable throwable) {
        publishLogger(new MessageEntity(MessageEntity.DEBUG, message, throwable));
    }

    public static void publish(String groupId, String message) {
        publishLogger(new MessageEntity(MessageEntity.DEBUG, groupId, message));
    }

    public static void publish(String groupId, String message, Throwable throwable) {
        publishLogger(new MessageEntity(MessageEntity.DEBUG, groupId, message, throwable));
    }

    public static void publish(String groupId, String tag, String message) {
        publishLogger(new MessageEntity(MessageEntity.DEBUG, groupId, tag, message));
    }

    public static void publish(String groupId, String tag, String message, Throwable throwable) {
        publishLogger(new MessageEntity(MessageEntity.DEBUG, groupId, tag, message, throwable));
    }

    public static void publishCrash(Throwable throwable) {
        if (throwable != null) {
            publishLogger(MessageEntity.crash().setThrowable(throwable));
        }
    }

    public static void publishLogger(MessageEntity msg) {
        publishLogger(msg, true, false);
    }

    /**
     * Example: a crash message with no crash subscriber goes to the default handler, but with the
     * fallback off it is dropped silently. Subscriber exceptions reach the caller only in the
     * synchronous path.
     */
    public static void publishLogger(MessageEntity msg, boolean isUseDefaultGroupIfGroupNotFind, boolean isSyncMessage) {
        if (msg != null) {
            IMessageSubscriber postHandler = messagePostMap.get(msg.getGroupId());
            if(postHandler == null && isUseDefaultGroupIfGroupNotFind) {
                postHandler = messagePostMap.get(MessageEntity.DEFAULT_GROUP);
            }
            if (postHandler != null) {
                if (isSyncMessage) {
                    postHandler.onMessageArrive(msg);
                } else {
                    executor.submit(new IMessageSubscriber.IMessageSender(postHandler, msg));
                }
            }
        }
    }

    public static void publishMap(String key, Object value) {
        publishLogger(MessageEntity.map().putEntity(key, value));
    }

    /**
     * Unlike the single-pair overload, a null or empty map publishes nothing.
     */
    public static void publishMap(Map<String, Object> value) {
        if (value != null && !value.isEmpty()) {
            publishLogger(MessageEntity.map().putAllEntity(value));
        }
    }

    public static void publishObject(Object value) {
        if (value != null) {
            publishLogger(MessageEntity.entity().setObject(value));
        }
    }

    public static void unInstall(String groupId) {
        messagePostMap.remove(groupId);
    }
}
