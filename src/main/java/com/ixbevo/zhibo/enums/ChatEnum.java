/*
 * Chat message types coded 1 to 7 for the message's chat attribute. getType(int) scans the
 * constants and returns null for any code outside that set, such as 0 or 8.
 */
package com.ixbevo.zhibo.enums;

/**
 * 聊天消息类型（消息属性 "chat"）
 */
public enum ChatEnum {
    TEXT(1, "文字"),
    IMAGE(2, "图片"),
    VOICE(3, "语音"),
    VIDEO(4, "视频"),
    GIFT(5, "礼物"),
    RICH_TEXT(6, "富文本"),
    NOTIFY(7, "通知");

    private int type;
    private String desc;

    ChatEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    // 按类型值查找，找不到返回 null
    public static ChatEnum getType(int key) {
        for (ChatEnum type : ChatEnum.values()) {
            if (key == type.type) {
                return type;
            }
        }
        return null;
    }

    /**
     * The code stored on messages of this type, for example 6 for RICH_TEXT.
     */
    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
