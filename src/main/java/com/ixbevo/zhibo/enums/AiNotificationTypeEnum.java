/*
 * Push message types with the codes 1 and 2. getType(int) maps a code back to a constant by a
 * linear scan and returns null for any other code, so callers must check for null.
 */
package com.ixbevo.zhibo.enums;

/**
 * 个推透传消息类型
 */
public enum AiNotificationTypeEnum {
    VIDEO_APPLY(1, "视频申请"),
    NOTIFICATION_ALL(2, "全局系统公告");

    private int type;
    private String desc;

    AiNotificationTypeEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    // 按类型值查找，找不到返回 null
    public static AiNotificationTypeEnum getType(int key) {
        for (AiNotificationTypeEnum type : AiNotificationTypeEnum.values()) {
            if (key == type.type) {
                return type;
            }
        }
        return null;
    }

    /**
     * Overloaded name: with an int argument getType looks a constant up, and without one it
     * returns this constant's code.
     */
    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
