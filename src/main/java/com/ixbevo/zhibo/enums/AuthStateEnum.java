/*
 * User authentication states coded in steps of ten (0, 10, 20, 30). getType scans the constants
 * and returns null for codes that match none, such as 15.
 */
package com.ixbevo.zhibo.enums;

/**
 * 用户认证状态
 */
public enum AuthStateEnum {
    NOT_AUTH(0, "未认证"),
    AUTHING(10, "认证中"),
    AUTH(20, "已认证"),
    AUTH_FAIL(30, "认证失败");

    private int type;
    private String desc;

    AuthStateEnum(int type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    // 按类型值查找，找不到返回 null
    public static AuthStateEnum getType(int key) {
        for (AuthStateEnum type : AuthStateEnum.values()) {
            if (key == type.type) {
                return type;
            }
        }
        return null;
    }

    /**
     * Returns the stored code, for example 20 for AUTH; the static getType(int) does the reverse.
     */
    public int getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
