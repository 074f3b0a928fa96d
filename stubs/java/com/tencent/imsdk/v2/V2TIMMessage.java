/* Stand-in for the IM SDK's V2TIMMessage (IM SDK not served): one message of the in-process store, text,
 * location or custom, with its sender, its receiver or group and its time. */
package com.tencent.imsdk.v2;

public class V2TIMMessage {
    public static final int V2TIM_ELEM_TYPE_NONE = 0;
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;
    public static final int V2TIM_ELEM_TYPE_CUSTOM = 2;
    public static final int V2TIM_ELEM_TYPE_LOCATION = 7;

    private int elemType = V2TIM_ELEM_TYPE_NONE;
    private String text;
    private V2TIMCustomElem customElem;
    private String locationDesc;
    private double longitude;
    private double latitude;
    private String sender;
    private String userID;
    private String groupID;
    private long timestamp;

    /**
     * Messages are built by these static factories, unlike the IM SDK, where the message manager's
     * create methods such as createTextMessage make them.
     */
    public static V2TIMMessage createText(String text) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_TEXT;
        m.text = text;
        return m;
    }

    public static V2TIMMessage createLocation(String desc, double longitude, double latitude) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_LOCATION;
        m.locationDesc = desc;
        m.longitude = longitude;
        m.latitude = latitude;
        return m;
    }

    public static V2TIMMessage createCustom(byte[] data) {
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem();
        m.customElem.setData(data);
        return m;
    }

    public int getElemType() {
        return elemType;
    }

    /**
     * The text is read straight off the message here, while the IM SDK reads it through
     * getTextElem().
     */
    public String getText() {
        return text;
    }

    public V2TIMCustomElem getCustomElem() {
        return customElem;
    }

    public String getSender() {
        return sender;
    }

    public long getTimestamp() {
        return timestamp;
    }

    void address(String sender, String userID, String groupID, long timestamp) {
        this.sender = sender;
        this.userID = userID;
        this.groupID = groupID;
        this.timestamp = timestamp;
    }

    /** A short line for lists: the text, or a tag for other kinds. */
    public String summary() {
        switch (elemType) {
            case V2TIM_ELEM_TYPE_TEXT:
                return text;
            case V2TIM_ELEM_TYPE_LOCATION:
                return "[位置] " + (locationDesc == null ? "" : locationDesc);
            case V2TIM_ELEM_TYPE_CUSTOM:
                return "[自定义消息]";
            default:
                return "";
        }
    }
}
