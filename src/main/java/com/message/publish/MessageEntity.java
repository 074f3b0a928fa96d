/*
 * Carries one published message: a level or kind code, a group id that picks the subscriber, a
 * tag, text, an optional throwable, an arbitrary object and a key-value map. The constructors
 * chain down to the five-argument one. Group and tag fall back to the defaults when not given, and
 * each constructor stamps the creating thread and the time. Static factories give preset levels,
 * and crash, entity and map also preset their own group id. Setters return this, so a message can
 * be built in one chained expression.
 */
package com.message.publish;

import java.util.HashMap;
import java.util.Map;

/**
 * <ul>
 * <li> VERBOSE = 2; </li>
 * <li> DEBUG = 3; </li>
 * <li> INFO = 4; </li>
 * <li> WARN = 5; </li>
 * <li> ERROR = 6; </li>
 * </ul>
 */
public class MessageEntity {
    /**
     * 针对异常信息的消息发布
     */
    public static final int CRASH = 100;
    /**
     * 针对领域对象或实体类型的消息发布
     */
    public static final int ENTITY = 101;

    /**
     * 等级为log的常量，用于消息发布接收判断
     */
    public static final int VERBOSE = 2;
    /**
     * 等级为log的常量，用于消息发布接收判断
     */
    public static final int DEBUG = 3;
    /**
     * 等级为log的常量，用于消息发布接收判断
     */
    public static final int INFO = 4;
    /**
     * 等级为log的常量，用于消息发布接收判断
     */
    public static final int WARN = 5;
    /**
     * 等级为log的常量，用于消息发布接收判断
     */
    public static final int ERROR = 6;
    /**
     * Log levels run from VERBOSE 2 to ASSERT 7, while CRASH, ENTITY and MAP use 100 and up, so a
     * kind code never collides with a log level.
     */
    public static final int ASSERT = 7;
    /**
     * 针对键值类型的消息发布
     */
    public static final int MAP = 102;

    /**
     * Group ids are the keys MessagePublish uses to find a subscriber, and DEFAULT_GROUP is also
     * its fallback when a group has no subscriber.
     */
    public static String DEFAULT_GROUP = "group";
    public static String MAP_GROUP = "map";
    public static String ENTITY_GROUP = "entity";
    public static String CRASH_GROUP = "crash";
    public static String DEFAULT_TAG = "logger";

    public String tag;
    public String groupId;
    public String subgroup;
    public int level;
    public String log;
    public Object object;
    /**
     * Time and thread are taken when the message is built, so they describe the publisher even
     * when delivery happens later on the executor thread.
     */
    public long createTime;
    public long threadId;
    public Throwable throwable;
    /**
     * Per-message key-value payload filled by putEntity or putAllEntity; the reference is final
     * but its contents change.
     */
    public final HashMap<String, Object> entities = new HashMap<String, Object>();

    /**
     * Leaves log, throwable, object and subgroup null.
     */
    public MessageEntity(int level) {
        this.level = level;
        groupId = DEFAULT_GROUP;
        tag = DEFAULT_TAG;
        threadId = Thread.currentThread().getId();
        createTime = System.currentTimeMillis();
    }

    public MessageEntity(int level, String log) {
        this(level, DEFAULT_GROUP, log);
    }

    public MessageEntity(int level, String log, Throwable throwable) {
        this(level, DEFAULT_GROUP, log, throwable);
    }

    public MessageEntity(int level, String groupId, String log) {
        // The cast selects the Throwable overload; a bare null would match both four-argument
        // constructors and would not compile.
        this(level, groupId, log, (Throwable) null);
    }

    public MessageEntity(int level, String groupId, String log, Throwable throwable) {
        this(level, groupId, DEFAULT_TAG, log, throwable);
    }

    public MessageEntity(int level, String groupId, String tag, String log) {
        this(level, groupId, tag, log, null);
    }

    public MessageEntity(int level, String groupId, String tag, String log, Throwable throwable) {
        this.level = level;
        this.groupId = groupId;
        this.tag = tag;
        this.log = log;
        this.throwable = throwable;
        threadId = Thread.currentThread().getId();
        createTime = System.currentTimeMillis();
    }

    public static MessageEntity a() {
        return new MessageEntity(ASSERT);
    }

    public static MessageEntity crash() {
        // Presetting the group lets a subscriber installed for crash receive these messages; with
        // none installed, publishLogger falls back to the default group.
        return new MessageEntity(CRASH).setGroupId(CRASH_GROUP);
    }

    public static MessageEntity d() {
        return new MessageEntity(DEBUG);
    }

    public static MessageEntity e() {
        return new MessageEntity(ERROR);
    }

    public static MessageEntity entity() {
        return new MessageEntity(ENTITY).setGroupId(ENTITY_GROUP);
    }

    public static MessageEntity i() {
        return new MessageEntity(INFO);
    }

    public static MessageEntity map() {
        return new MessageEntity(MAP).setGroupId(MAP_GROUP);
    }

    public static MessageEntity v() {
        return new MessageEntity(VERBOSE);
    }

    public static MessageEntity w() {
        return new MessageEntity(WARN);
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getEntity(String key) {
        return entities.get(key);
    }

    public String getGroupId() {
        return groupId;
    }

    public int getLevel() {
        return level;
    }

    public String getLog() {
        return log;
    }

    public Object getObject() {
        return object;
    }

    public String getSubgroup() {
        return subgroup;
    }

    public String getTag() {
        return tag;
    }

    public long getThreadId() {
        return threadId;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    /**
     * A null or empty map leaves the payload untouched, and keys already present are overwritten
     * by the incoming values.
     */
    public MessageEntity putAllEntity(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            entities.putAll(map);
        }
        return this;
    }

    public MessageEntity putEntity(String key, Object value) {
        entities.put(key, value);
        return this;
    }

    public MessageEntity setCreateTime(long tm) {
        this.createTime = tm;
        return this;
    }

    public MessageEntity setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public MessageEntity setLevel(int level) {
        this.level = level;
        return this;
    }

    public MessageEntity setLog(String log) {
        this.log = log;
        return this;
    }

    public MessageEntity setObject(Object object) {
        this.object = object;
        return this;
    }

    public MessageEntity setSubgroup(String subgroup) {
        this.subgroup = subgroup;
        return this;
    }

    public MessageEntity setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public MessageEntity setThreadId(long id) {
        this.threadId = id;
        return this;
    }

    public MessageEntity setThrowable(Throwable throwable) {
        this.throwable = throwable;
        return this;
    }

    @Override
    public String toString() {
        // Subgroup, object and the payload map are not part of this text.
        return "ty: " + level + ". gp: " + groupId + ", tId: " + threadId + ", tag: " + tag + ", tm: " + createTime + ", log: " + log + ",tw: " + throwable;
    }
}
